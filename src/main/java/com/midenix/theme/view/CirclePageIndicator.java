/*
 * Draws one circle per page of a ViewPager in a row centred across the view, with the current
 * page's circle in the fill colour. setViewPager makes the view the pager's page-change listener
 * and onPageSelected records the new page and redraws; release clears both links, and onDraw draws
 * nothing while no pager or adapter is set.
 */
package com.midenix.theme.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.midenix.theme.mojiweather.R;

/**
 * A row of circles, one per page of the pager it follows; the current page's circle is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		radius = res.getDimension(R.dimen.default_circle_indicator_radius);
		pagePaint.setColor(res.getColor(R.color.default_circle_indicator_page_color));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(res.getColor(R.color.default_circle_indicator_stroke_color));
		strokePaint.setStrokeWidth(res.getDimension(R.dimen.default_circle_indicator_stroke_width));
		fillPaint.setColor(res.getColor(R.color.default_circle_indicator_fill_color));
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Replaces any page-change listener the pager already had.
		viewPager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	/**
	 * After release the pager no longer calls this view, and onDraw stops drawing circles.
	 */
	public void release() {
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
			viewPager = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the circle's diameter plus the stroke width, the padding and 1: radius 3,
		// stroke 1 and no padding give 3 * 2 + 1 + 0 + 1 = 8.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (radius * 2 + strokePaint.getStrokeWidth() + getPaddingTop() + getPaddingBottom() + 1));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		// Circle centres are three radii apart, leaving one radius of space between neighbours.
		float gap = radius * 3;
		// Centres the row: width 100, radius 4 and 3 pages give a gap of 12 and a first centre at
		// (100 - 24) / 2 = 38, then 50 and 62.
		float x = (getWidth() - gap * (count - 1)) / 2;
		// Half the stroke is added so the top of the outline is not clipped by the top padding
		// edge.
		float y = getPaddingTop() + radius + strokePaint.getStrokeWidth() / 2;
		for (int i = 0; i < count; i++, x += gap) {
			// Every circle is filled first and outlined after, so the outline stays visible on the
			// current page's circle too.
			canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : pagePaint);
			canvas.drawCircle(x, y, radius, strokePaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
