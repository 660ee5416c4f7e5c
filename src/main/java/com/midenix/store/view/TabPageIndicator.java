/*
 * Builds one equal-width text tab per page of a ViewPager and keeps the tab row in step with the
 * pager. setViewPager fills the row from the adapter's titles and becomes the pager's page-change
 * listener; tab clicks go to the pager, and onPageSelected then marks the matching tab.
 */
package com.midenix.store.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of the pager, titled by its TabTitleProvider adapter. A tap on a tab
 * moves the pager there, and the current tab is marked as selected.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Takes the pager's single page-change listener slot, replacing any listener set before.
		pager.setOnPageChangeListener(this);
		removeAllViews();
		// The adapter must implement TabTitleProvider, or this cast throws ClassCastException.
		TabTitleProvider titles = (TabTitleProvider) pager.getAdapter();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setTextColor(0xFFFFFFFF);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the row equally among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Marks the pager's starting page, since no page-change event arrives for it.
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
			// The selected tab gets an opaque background and the rest a transparent one; a
			// position with no tab leaves every tab unselected.
			getChildAt(i).setBackgroundColor(i == position ? 0xFF0288D1 : 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
