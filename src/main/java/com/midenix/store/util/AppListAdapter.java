/*
 * Binds a list of AppInfo entries to list rows, reusing recycled row views through a ViewHolder
 * kept in each view's tag. Each bind asks ImageLoader for the icon, shows the description only
 * when there is one, and sets the action button and status text by whether the package is
 * installed. Tapping a row opens the market page for installed apps and otherwise acts on the
 * app's type. The list given to the constructor is kept as is, not copied, and positions index
 * straight into it.
 */
package com.midenix.store.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.store.model.AppInfo;

import java.util.ArrayList;

public final class AppListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AppInfo> apps;
	/**
	 * Passed through to ImageLoader.display; when true, only icons already in memory are shown and
	 * no download starts.
	 */
	private boolean cacheOnly = false;
	/**
	 * One loader per adapter, so every row shares its memory cache and its pool of five threads.
	 */
	private ImageLoader imageLoader;

	public AppListAdapter(Activity activity, ArrayList<AppInfo> apps) {
		this.context = activity;
		this.apps = apps;
		imageLoader = new ImageLoader(activity);
	}

	public int getCount() {
		return apps.size();
	}

	public Object getItem(int i) {
		return apps.get(i);
	}

	/**
	 * The position doubles as the id, so an id stays with an app only while the list order stays
	 * the same.
	 */
	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row: inflate one and cache its child views
		// in a holder so later binds skip the lookups.
		if (convertView == null) {
			LayoutInflater vi = LayoutInflater.from(context);
			ResUtil.init(context);
			convertView = vi.inflate(ResUtil.getLayoutId("solo_store_list_item"), null);

			holder = new ViewHolder();

			ResUtil.init(context);
			holder.row = (RelativeLayout) convertView.findViewById(ResUtil.getViewId("solo_store_app_item"));
			ResUtil.init(context);
			holder.icon = (ImageView) convertView.findViewById(ResUtil.getViewId("solo_store_app_item_icon"));
			ResUtil.init(context);
			holder.name = (TextView) convertView.findViewById(ResUtil.getViewId("solo_store_app_item_name"));
			ResUtil.init(context);
			holder.desc = (TextView) convertView.findViewById(ResUtil.getViewId("solo_store_app_item_desc"));
			ResUtil.init(context);
			holder.action = (Button) convertView.findViewById(ResUtil.getViewId("solo_store_app_item_action"));
			ResUtil.init(context);
			holder.status = (TextView) convertView.findViewById(ResUtil.getViewId("solo_store_app_item_status"));

			// The tag is how the else branch below gets the holder back from a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Everything from here runs on every bind, new or recycled, and a recycled row still shows
		// what the previous app left on it.
		final AppInfo app = apps.get(position);

		String iconUrl = app.getIconUrl();
		if (!cacheOnly) {
			imageLoader.display(iconUrl, holder.icon, false);
		} else {
			imageLoader.display(iconUrl, holder.icon, true);
		}

		holder.name.setText(app.getName());

		// Visibility is set both ways because a recycled row may still be GONE from an app without
		// a description.
		if (app.getDesc() != null) {
			holder.desc.setVisibility(View.VISIBLE);
			holder.desc.setText(app.getDesc());
		} else {
			holder.desc.setVisibility(View.GONE);
		}

		// The package manager is asked on every bind, so a row reflects installs made after the
		// list was built.
		if (AppUtils.isInstalled(context, app.getPackageName())) {
			holder.action.setBackgroundResource(ResourceHelper.getDrawable(context, "solo_store_done"));
			holder.status.setText(ResourceHelper.getString(context, "solo_store_installed"));
			holder.action.setClickable(false);
		} else {
			holder.action.setBackgroundResource(ResourceHelper.getDrawable(context, "solo_store_download"));
			holder.status.setText(ResourceHelper.getString(context, "solo_store_download"));
		}

		// A new listener is set per bind so it captures this position's app; installed state is
		// checked again at tap time instead of reusing the result above.
		holder.row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppUtils.isInstalled(context, app.getPackageName())) {
					AppUtils.openMarket(context, app.getPackageName());
				} else {
					// Types other than 0, 1 and 2 match no case and do nothing.
					// 0: open the app's link, 1: open in a browser, 2: download the APK
					switch (app.getType()) {
					case 0:
						AppUtils.openUrl(context, app.getUrl());
						break;
					case 1:
						AppUtils.openBrowser(context, app.getBrowserUrl());
						break;
					case 2:
						// The list position goes to the download service as its id.
						AppUtils.startDownload(context, app.getName(), app.getPackageName(), app.getDownloadUrl(), position);
						break;
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * List item viewholder
	 */
	final class ViewHolder {
		public RelativeLayout row;
		public ImageView icon;
		public TextView name;
		public TextView desc;
		public Button action;
		public TextView status;
	}

}
