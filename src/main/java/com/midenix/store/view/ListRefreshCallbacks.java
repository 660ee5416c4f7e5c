/*
 * Holds the listener type that PullToRefreshListView calls when a refresh starts.
 */
package com.midenix.store.view;

public final class ListRefreshCallbacks {

	public interface OnRefreshListener {
		void onRefresh();
	}

}
