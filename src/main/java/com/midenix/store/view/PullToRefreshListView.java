/*
 * Wraps a ListView and the refresh indicator below it, and watches the list's touches for an
 * upward drag that begins at the list's end. startY marks where such a drag began,
 * releaseToRefresh records whether it has gone past THRESHOLD, and refreshing blocks all touch
 * handling until onRefreshComplete resets the three fields and the label.
 */
package com.midenix.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.store.util.ResUtil;

/**
 * A ListView with an indicator below it. Pulled up at the list's end past a threshold, the
 * indicator says release; let go there, it shows the refreshing label and progress and calls
 * onRefresh, until onRefreshComplete puts it back.
 */
public class PullToRefreshListView extends LinearLayout implements View.OnTouchListener {

	/**
	 * In the same pixel units as MotionEvent.getY.
	 */
	private static final int THRESHOLD = 60;
	private final ListView listView;
	private final View indicator;
	private final TextView text;
	private final View progress;
	private final ImageView image;
	private ListRefreshCallbacks.OnRefreshListener listener;
	/**
	 * -1 means no drag is being tracked; any value of 0 or more is the y where the drag began at
	 * the list's end.
	 */
	private float startY = -1;
	private boolean releaseToRefresh;
	private boolean refreshing;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Must run before the ResUtil lookups below, which read the context it stores.
		ResUtil.init(context);
		listView = new ListView(context);
		// Height 0 with weight 1 gives the list all the space the indicator leaves.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		indicator = LayoutInflater.from(context).inflate(ResUtil.getLayoutId("solo_store_refresh_header"), this, false);
		addView(indicator);
		text = (TextView) indicator.findViewById(ResUtil.getViewId("solo_store_pull_to_refresh_text"));
		progress = indicator.findViewById(ResUtil.getViewId("solo_store_pull_to_refresh_progress"));
		image = (ImageView) indicator.findViewById(ResUtil.getViewId("solo_store_pull_to_refresh_image"));
		listView.setOnTouchListener(this);
		// Puts the indicator in its starting state: pull label and arrow image shown, progress
		// hidden.
		onRefreshComplete();
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setOnRefreshListener(ListRefreshCallbacks.OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		releaseToRefresh = false;
		startY = -1;
		show("solo_store_pull_to_refresh_pull_label", false);
	}

	private void show(String label, boolean busy) {
		text.setText(ResUtil.getStringId(label));
		progress.setVisibility(busy ? VISIBLE : GONE);
		image.setVisibility(busy ? GONE : VISIBLE);
	}

	/**
	 * An empty list counts as at its end; otherwise the last item must be visible and its bottom
	 * must lie within the list's height.
	 */
	private boolean atEnd() {
		int count = listView.getCount();
		View last = listView.getChildAt(listView.getChildCount() - 1);
		return count == 0 || (listView.getLastVisiblePosition() == count - 1 && last != null && last.getBottom() <= listView.getHeight());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// During a refresh no new drag can start or trigger a second onRefresh.
		if (refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// startY is set only when the press lands with the list already at its end.
			startY = atEnd() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that reaches the end part-way through starts being measured from the first
			// move event seen there.
			if (startY < 0 && atEnd()) {
				startY = event.getY();
			}
			if (startY >= 0) {
				// Dragging up lowers y, so startY minus the current y is the distance pulled: from
				// 300 to 150 gives 150, past 60, so the release label shows.
				boolean past = startY - event.getY() > THRESHOLD;
				// The label changes only when the threshold is crossed in either direction, not on
				// every move.
				if (past != releaseToRefresh) {
					releaseToRefresh = past;
					show(past ? "solo_store_pull_to_refresh_release_label" : "solo_store_pull_to_refresh_pull_label", false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture past the threshold starts a refresh just as a release does.
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (releaseToRefresh) {
				releaseToRefresh = false;
				refreshing = true;
				show("solo_store_pull_to_refresh_refreshing_label", true);
				if (listener != null) {
					listener.onRefresh();
				}
			}
			break;
		}
		// Always false, so the ListView still gets every event and scrolls as usual.
		return false;
	}

}
