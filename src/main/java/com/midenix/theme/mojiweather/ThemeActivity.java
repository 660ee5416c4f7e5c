/*
 * Sends the user to a store page, then closes. With a network, a background thread asks a store
 * server for a URL, falls back to a market search URI if none comes back, and starts a view intent
 * for it. Without a network it shows a toast and finishes at once.
 */
package com.midenix.theme.mojiweather;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.midenix.theme.util.ThemeUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ThemeActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if (ThemeUtil.isNetworkAvailable(ThemeActivity.this)){
			new Thread(new Runnable()
			{
	
				@Override
				public void run()
				{
					String url = null;
					HttpClient httpclient = new DefaultHttpClient();
					try {
						// The server base comes from the "store.server" system property, or the
						// default address when that is unset.
						HttpGet httpRequest = new HttpGet(System.getProperty("store.server", "http://203.0.113.10:8080") + "/AppStore/GetMoreThemeUrl?from=sdk&type=theme");
						HttpResponse httpResponse = httpclient.execute(httpRequest);
						// Only a 200 response gives a URL; any other status leaves url null, so
						// the fallback below is used.
						if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
						{
							url = EntityUtils.toString(httpResponse.getEntity());
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Runs on success and on failure, so connections are released either way.
						httpclient.getConnectionManager().shutdown();
					}
					
					// fall back to the publisher's page in the market
					if(url == null || url.equals(""))
						url = "market://search?q=pub:Example Publisher";
					Uri uri;
					try {
						uri = Uri.parse(url);
						Intent it = new Intent(Intent.ACTION_VIEW).setData(uri);
						startActivity(it);
					 }catch (ActivityNotFoundException anfe) {
						 // The toast is posted to the UI thread because this code runs on the
						 // worker thread.
						 runOnUiThread(new Runnable()
						 {
							 @Override
							 public void run()
							 {
								 Toast.makeText(ThemeActivity.this, R.string.market_not_found, Toast.LENGTH_SHORT).show();
							 }
						 });
						 anfe.printStackTrace();
					 } catch (Exception e) {
						 e.printStackTrace();
					}
					// Reached on every path, so the activity closes even if nothing was opened.
					finish();
				}
			}).start();
			// Logged as soon as the thread starts, whatever the request's outcome.
			MobclickAgent.onEvent(this, "click_themes_shortcut");
		} else {
			Toast.makeText(ThemeActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
