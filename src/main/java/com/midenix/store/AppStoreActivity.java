/*
 * Hosts two app-list tabs in a ViewPager with a tab indicator. onCreate fills the fragment list
 * before creating the pager adapter, since the adapter reads that list in getItem. It hands the
 * pager to the indicator only after the pager's adapter is set. Tab titles come from string
 * resources looked up by name through ResUtil, then upper-cased.
 */
package com.midenix.store;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.midenix.store.util.ResUtil;
import com.midenix.store.view.TabPageIndicator;
import com.midenix.store.view.TabTitleProvider;

import java.util.ArrayList;
import java.util.List;

public class AppStoreActivity extends FragmentActivity {

    /**
     * Names of string resources; entry i gives the title of the page at position i, which shows
     * fragments.get(i).
     */
    private final String[] tabTitles = new String[]{
            "solo_store_featured",
            "solo_store_hot"
    };
    private ViewPager viewPager;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResUtil.init(this);
        setContentView(ResUtil.getLayoutId("solo_store_layout"));
        ResUtil.init(this);
        viewPager = (ViewPager) findViewById(ResUtil.getViewId("solo_store_viewpager"));
        fragments = new ArrayList<Fragment>();

        // The order here fixes page order: position 0 is featured and position 1 is hot.
        fragments.add(new FeaturedAppsFragment());
        fragments.add(new HotAppsFragment());

        // This is the support-library FragmentPagerAdapter with the support fragment manager, not
        // the android.support.v13 class.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        ResUtil.init(this);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(ResUtil.getViewId("solo_store_indicator"));
        indicator.setViewPager(viewPager);
    }

    final class TabPagerAdapter extends FragmentPagerAdapter implements TabTitleProvider{

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns the instance made in onCreate; the pager adapter asks for it only when no
            // fragment for that page is in the manager.
            return fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            ResUtil.init(AppStoreActivity.this);
            // For example, position 1 looks up the resource named solo_store_hot and returns its
            // text in upper case.
            return getString(ResUtil.getStringId(tabTitles[position])).toUpperCase();
        }

        @Override
        public final int getCount() {
            // The count comes from tabTitles, not fragments; if the two differ in length,
            // getItem(position) can go out of bounds.
            return tabTitles.length;
        }
    }
}
