/*
 * Shows a theme's detail screen: a swipeable pager of theme info pages and a bottom bar with
 * download, share, apply and rate actions. onCreate wires the views, logs analytics events, copies
 * a share image to disk, then starts a worker thread that loads resources into fields and builds
 * the fragments. The worker posts message 0, and the main-thread handler then attaches the adapter
 * to the pager. onResume checks which of two launcher activities can be resolved and stores the
 * result in launcherState. That state decides whether the animated download entry or the apply bar
 * is shown, and whether Apply opens the download dialog or sends the apply broadcast.
 */
package com.midenix.theme.mojiweather;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.theme.util.ThemeInfoFragment;
import com.midenix.theme.util.ThemeUtil;
import com.midenix.theme.view.CirclePageIndicator;
import com.midenix.theme.view.ProgressDialogs;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on its own five views and dispatches them by view id in onClick; the inner
 * DownloadDialog handles its own OK button.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /* fragments to be loaded */
    ArrayList<Fragment> fragments;
    /* handler to handle fragments loading job */
    Handler handler;
    /* indicator for pager */
    CirclePageIndicator indicator = null;
    /* pager adapter for ViewPager */
    FragmentsPagerAdapter pagerAdapter = null;
    /* pager widget */
    ViewPager pager;
    /* progress dialog */
    AlertDialog progressDialog = null;
    /* launcher state */
    int launcherState = 0;

    /**
     * Slides the download view off screen to the right; kept in a field so onDestroy can cancel
     * it.
     */
    private ViewPropertyAnimator downloadAnimator;
    private View bottomContainer = null;
    private TextView lineView = null;
    private Button downloadButton = null;
    View downloadView;
    private Button shareButton = null;
    private Button applyButton = null;
    private Button rateButton = null;
    /**
     * Absolute path of the image attached to every share intent, built from the theme directory
     * and the package name in onCreate.
     */
    private String sharePath;
    /**
     * Store page address for this package, formatted into the share text.
     */
    private String storeUrl;


    /**
     * Written by the worker thread in onCreate and later sent with the apply broadcast; it stays
     * null until that thread has run.
     */
    String appName = null;
    /**
     * Nothing in this class assigns this field or themeDescription, so both reach every fragment
     * as null.
     */
    String themeSubtitle = null;
    String themeDescription = null;
    String themeInfo = null;
    Drawable featureImage = null;
    /**
     * Filled with four drawables by the worker thread; the number of fragments is derived from its
     * size.
     */
    ArrayList<Drawable> previewImages = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is added, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_detail_main);

        // The adapter is created here but attached only in handler case 0, after the fragments
        // list is filled, because getCount reads that list's size.
        pagerAdapter = new FragmentsPagerAdapter(getFragmentManager());
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pager = (ViewPager) findViewById(R.id.pager);

        bottomContainer = findViewById(R.id.container_bottom);
        lineView = (TextView) findViewById(R.id.line);
        downloadButton = (Button) findViewById(R.id.download_btn);
        downloadView = findViewById(R.id.download_view);
        shareButton = (Button) findViewById(R.id.share);
        applyButton = (Button) findViewById(R.id.apply);
        rateButton = (Button) findViewById(R.id.rate);
        downloadButton.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);

        progressDialog = ProgressDialogs.create(this);

        // launch_count is logged on every creation. The one-off event below is logged only until
        // the preference flag is set, and whether the launcher package is already installed picks
        // which of the two events is sent.
        MobclickAgent.onEvent(this, "launch_count");
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_COUNTED_NATURAL_INCREASED, false)) {
            if (!ThemeUtil.isPackageInstalled(this, "home.solo.launcher.free")) {
                MobclickAgent.onEvent(this, "natural_increased");
            } else {
                MobclickAgent.onEvent(this, "not_natural_increased");
            }
            // commit writes synchronously, so the flag is stored before onCreate goes on.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_COUNTED_NATURAL_INCREASED, true).commit();
        }

        String packageName = getPackageName();
        // Must be set before ensureShareImage, which reads it. For this package it is the theme
        // directory followed by "com.midenix.theme.mojiweather_share.jpg".
        sharePath = ThemeUtil.themeDirectory + packageName + "_share.jpg";
        // Built once from the package name; the share text reads it on every share click.
        storeUrl = "http://play.google.com/store/apps/details?id=" + packageName;
        // Runs on the main thread, so on the first start onCreate waits for the image copy to
        // finish.
        ensureShareImage();

        // Both lists are created before the worker starts, so the worker never adds to a null
        // list.
        previewImages = new ArrayList<Drawable>();
        fragments = new ArrayList<Fragment>();

        /* mainly view update things */
        handler = new Handler() {
            public final void handleMessage(Message msg) {
                switch (msg.what) {
                case 0: // sent when fragments loading done.
                    /* link pager and indicator */
                    pager.setAdapter(pagerAdapter);
                    indicator.setViewPager(pager);
                    // With four preview images there are six pages, and the pager opens on index
                    // 1, the second page, rather than on the first.
                    pager.setCurrentItem(1);
                    break;
                // Either code closes the progress dialog and then the activity.
                case 1:
                case 2:
                    progressDialog.dismiss();
                    finish();
                    break;
                default:
                    break;
                }
            }
        };
        /* prepare fragments */
        new Thread(new Runnable() {
            // Loads every drawable and string off the main thread, then builds the fragments from
            // those fields.
            public final void run() {
                Resources res = getResources();
                featureImage = res.getDrawable(R.drawable.theme_feature);

                appName = res.getString(R.string.app_name);
                themeInfo = res.getString(R.string.theme_info);
                
                previewImages.add(res.getDrawable(R.drawable.theme_preview1));
                previewImages.add(res.getDrawable(R.drawable.theme_preview2));
                previewImages.add(res.getDrawable(R.drawable.theme_preview3));
                previewImages.add(res.getDrawable(R.drawable.theme_preview4));

                /* 
                 * add fragments: two more than there are preview images
                 */
                for (int i = 0, LEN_FRAGMENTS = previewImages.size() + 2; i < LEN_FRAGMENTS; ++i) {
                    fragments.add(new ThemeInfoFragment(i,
                            featureImage, appName, themeInfo, themeDescription, themeSubtitle, previewImages));
                }

                /*
                 * send message to update view
                 * here should avoid any updates against content from other thread
                 */
                Message msg = new Message();
                // Code 0 tells the handler to attach the adapter, so it is sent only after the
                // loop has filled the list.
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Runs on every resume, so a launcher installed from the store while the activity was in the
     * background is found on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Intent intent;
        PackageManager packageManager;

        intent = new Intent();
        packageManager = this.getPackageManager();

        // The first launcher component found wins: the first one gives state 0, the second one
        // state 1, and neither gives state 2.
        intent.setClassName("home.solo.launcher.free", "home.solo.launcher.free.Launcher");
        if (packageManager.queryIntentActivities(intent, 0).size() > 0) {
            launcherState = LAUNCHER_PRO_INSTALLED;
        } else {
            intent.setClassName("com.launcher.GTlauncher2", "com.launcher.GTlauncher2.Launcher");

            if (packageManager.queryIntentActivities(intent, 0).size() > 0) {
                launcherState = LAUNCHER_FREE_INSTALLED;
            } else {
                launcherState = LAUNCHER_NOT_INSTALLED;
            }
        }

        // With no launcher found, the download entry is shown and the line and the apply bar are
        // hidden.
        if (launcherState == LAUNCHER_NOT_INSTALLED) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);

            // A run left from an earlier resume stops before this one starts.
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            // The view slides right by the full screen width with the default duration; when that
            // slide ends, the listener builds and starts the longer sequence.
            downloadAnimator = downloadView.animate();

            final int widthPixels = getResources().getDisplayMetrics().widthPixels;
            downloadAnimator.translationX(widthPixels).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
    
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
    
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Makes sure the view is shown before the sequence runs.
                    if (downloadView.getVisibility() != View.VISIBLE) {
                        downloadView.setVisibility(View.VISIBLE);
                    }
                    
                    // Kept in a field so the next resume or onDestroy can cancel it.
                    animatorSet = new AnimatorSet();
                    // Specify the center point
                    int pivotX = downloadView.getWidth() / 2;
                    int pivotY = downloadView.getHeight() / 2;
                    downloadView.setPivotX(pivotX);
                    downloadView.setPivotY(pivotY);
                    
                    // Slides back in from the right edge to its resting place over 1000 ms,
                    // slowing down at the end.
                    ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(downloadView, "translationX", 0);
                    translationXAnimator.setDuration(1000);
                    translationXAnimator.setInterpolator(new DecelerateInterpolator());
                    
                    // First state hinder
                    ObjectAnimator hinder1 = ObjectAnimator.ofFloat(downloadView, "rotation", 0, -15, 15, -15, 15, 0);
                    // One wobble swings the view through ±15 degrees four times and returns to 0
                    // over 800 ms.
                    hinder1.setDuration(800);
                    hinder1.setInterpolator(new LinearInterpolator());
    
                    // Each clone keeps the rotation values, duration and interpolator, and hinder3
                    // to hinder7 also keep the 1000 ms start delay set on hinder2.
                    ObjectAnimator hinder2 = hinder1.clone();
                    hinder2.setStartDelay(1000);
                    ObjectAnimator hinder3 = hinder2.clone();
                    ObjectAnimator hinder4 = hinder2.clone();
                    ObjectAnimator hinder5 = hinder2.clone();
                    ObjectAnimator hinder6 = hinder2.clone();
                    ObjectAnimator hinder7 = hinder2.clone();
                    
                    // After waiting 2000 ms, the view slides off to the right again over 2000 ms,
                    // where it stays until the next resume.
                    ObjectAnimator translationXAnimator2 = ObjectAnimator.ofFloat(downloadView, "translationX", widthPixels);
                    translationXAnimator2.setDuration(2000);
                    translationXAnimator2.setStartDelay(2000);
                    translationXAnimator2.setInterpolator(new LinearInterpolator());
                    
                    // In sequence: 1000 ms slide, 800 ms wobble, then six times a 1000 ms wait
                    // plus an 800 ms wobble, then a 2000 ms wait and a 2000 ms slide, for 16600 ms
                    // in total.
                    animatorSet.playSequentially(translationXAnimator, hinder1, hinder2, hinder3, hinder4, hinder5, hinder6, hinder7, translationXAnimator2);
                    animatorSet.start();
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
            
            }).start();

        } else {
            // With either launcher present, the download entry is hidden and the apply bar is
            // shown.
            downloadButton.setVisibility(View.GONE);
            downloadView.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        // The dialog shown by Apply is closed when the activity leaves the foreground, so it does
        // not remain over a paused screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both animations are cancelled so that nothing keeps moving a view whose activity is
        // gone, and the rotation is reset to 0.
        if (downloadAnimator != null) {
            downloadAnimator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (downloadView != null) {
            downloadView.setRotation(0);
        }
        if (indicator != null) {
            // Releases the page indicator when the activity is destroyed.
            indicator.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        String packageName = null;
        String shareText = null;
        Intent intent = null;

        switch (v.getId()) {
        // Both download views open the same dialog.
        case R.id.download_btn:
        case R.id.download_view:
                MobclickAgent.onEvent(this, "show_download_dialog");
                showDownloadDialog();
                break;
            case R.id.share:
                MobclickAgent.onEvent(this, "click_share_button");
                String appName = this.getString(R.string.app_name);

                // The share_content string receives the app name and the store address as its two
                // format arguments.
                shareText = this.getString(R.string.share_content, appName, storeUrl);
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                PackageManager pm = this.getPackageManager();
                // Finds every activity that accepts a text/plain send, then builds one intent
                // aimed at each of those apps.
                List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
                if (!resInfo.isEmpty()) {
                    List<Intent> targetedShareIntents = new ArrayList<Intent>();
                    for (ResolveInfo info : resInfo) {
                        Intent targetedShare = new Intent(Intent.ACTION_SEND);
                        targetedShare.setType("text/plain");
                        // The second setType replaces the first, so each targeted intent carries
                        // the image type, with the share image as its stream.
                        targetedShare.setType("image/*");
                        targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + sharePath));

                        ActivityInfo activityInfo = info.activityInfo;

                        // Each of the three branches adds the same subject and text extras.
                        if (activityInfo.packageName.contains("gm") || activityInfo.name.contains("mail")) {
                            targetedShare.putExtra(Intent.EXTRA_TEXT, shareText);
                            targetedShare.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.share_title));
                        
                        } else if (activityInfo.packageName.contains("zxing")) {
                            targetedShare.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.share_title));
                            targetedShare.putExtra(Intent.EXTRA_TEXT, shareText);
                        
                        } else {
                            targetedShare.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.share_title));
                            targetedShare.putExtra(Intent.EXTRA_TEXT, shareText);
                        }
                        // Fixing the package limits each intent to the one app it was built for.
                        targetedShare.setPackage(activityInfo.packageName);
                        targetedShareIntents.add(targetedShare);
                    }

                    // The first targeted intent becomes the chooser's main intent and the rest
                    // become its initial intents, so each resolved app is listed once; the isEmpty
                    // check keeps remove(0) from running on an empty list.
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), this.getResources().getString(R.string.share_title));
                    if (chooserIntent != null) {
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
                        try {
                            // If no activity can handle the chooser, the exception is caught and
                            // the click does nothing.
                            this.startActivity(chooserIntent);
                        } catch (ActivityNotFoundException ex) {
                        }

                    }
                }
                break;
            case R.id.apply:
                // Without a launcher, Apply acts like the download button.
                if (launcherState == LAUNCHER_NOT_INSTALLED) {
                    MobclickAgent.onEvent(this, "show_download_dialog");
                    showDownloadDialog();
                } else {
                    MobclickAgent.onEvent(this, "click_apply_button");

                    // Shows progress, clears the apply flag and starts the launcher if it isn't
                    // running; after 500 ms the theme is prepared and the broadcast is sent with
                    // launcherState, the package name and appName, and at 1000 ms the activity
                    // finishes.
                    progressDialog.show();
                    ThemeUtil.clearApplyThemeFlag(MainActivity.this);
                    if (!ThemeUtil.isLauncherRunning(this)) {
                        ThemeUtil.startLauncher(this);
                    }
                    // This local handler hides the field of the same name and is bound to the main
                    // thread, so both delayed tasks run there in the order of their delays.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ThemeUtil.prepareApplyTheme(MainActivity.this);
                            ThemeUtil.sendApplyThemeBroadcast(MainActivity.this, launcherState, getPackageName(), MainActivity.this.appName);
                        }
                    }, 500);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
                break;
            case R.id.rate:
                MobclickAgent.onEvent(this, "click_rate_button");
                packageName = getPackageName();
                // Opens the store page for this theme's own package.
                ThemeUtil.openMarketPage(this, packageName);
                break;
            default:
                break;
        }
    }
    
    /**
     * Since the dialog is not cancelable, neither Back nor a touch outside closes it; its OK
     * handler dismisses it.
     */
    private void showDownloadDialog() {
        final DownloadDialog downloadDialog = new DownloadDialog(this);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
    }
    
    /**
     * Copies the raw bytes of the first preview image once. An existing file is never rewritten,
     * whatever it holds; on an IO error the error is printed and the file removed.
     */
    private void ensureShareImage() {
        // Creates the theme directory and any missing parents before the file inside it is
        // created.
        File file = new File(ThemeUtil.themeDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }

        File shareFile = new File(sharePath);
        boolean exists = shareFile.exists();
        try {
            if (!exists) {
                // The empty file is created first; if the copy then fails, the catch block deletes
                // it.
                shareFile.createNewFile();
                // Reads the resource file's stored bytes as they are, so the share file is the
                // image file itself and not a decoded bitmap.
                InputStream is = this.getResources().openRawResource(R.drawable.theme_preview1);
                if (is != null) {
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(shareFile);

                        // Copies through a 1024-byte buffer until read returns -1 at the end of
                        // the stream.
                        byte[] buf = new byte[1024];
                        int len;

                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                    } finally {
                        // The finally block closes both streams whether or not the copy succeeded.
                        if (fos != null) {
                            fos.close();
                        }
                        is.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so the next start writes it again.
            shareFile.delete();
        }

    }

    /* FragmentsPagerAdapter */
    final class FragmentsPagerAdapter extends FragmentPagerAdapter {

        public FragmentsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns the fragment already built for that index; the pager calls this only for
            // positions it does not yet hold.
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // The title is just the position as text, such as "3" for the fourth page.
            return "" + position;
        }
    }
    
    /**
     * A fixed-layout dialog whose OK button sends the user to the launcher's store page.
     */
    final class DownloadDialog extends AlertDialog implements View.OnClickListener {
        private Context context;

        public DownloadDialog(Context context) {
            super(context);
            this.context = context;
        }
        
        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            
            // Inflated with no parent, so the root layout's own layout parameters are not applied
            // until setContentView attaches it.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.download_dialog, null);
            setContentView(layout);
            Button ok = (Button) layout.findViewById(R.id.dialog_ok);
            ok.setOnClickListener(this);
        }
        
        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
            case R.id.dialog_ok:
                MobclickAgent.onEvent(context, "click_download_ok_button");
                // Opens the launcher's store page, then sets the apply flag before the dialog is
                // dismissed.
                ThemeUtil.openMarketPage(MainActivity.this, "home.solo.launcher.free");
                ThemeUtil.setApplyThemeFlag(MainActivity.this);
                dismiss();
                Log.i("ThemeDetail", "activeApplyThemeFlag....");
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * Stays null until the first slide-out finishes; onResume and onDestroy cancel it when
     * present.
     */
    AnimatorSet animatorSet;

    /* Definitions for application usage */
    private static final String PREF_COUNTED_NATURAL_INCREASED = "counted_natural_increased";
    /**
     * These values are the states set in onResume and are sent unchanged in the apply broadcast.
     */
    static final int LAUNCHER_NOT_INSTALLED = 2;
    static final int LAUNCHER_FREE_INSTALLED = 1;
    static final int LAUNCHER_PRO_INSTALLED = 0;

}
