/*
 * Loads the hot-apps tab through AppListApi.loadHotApps, passing the host package name and SIM
 * country. loadData asks for page pageIndex and swaps in the result as the whole list.
 * loadMoreData asks for pageIndex + 1, appends any items and moves pageIndex forward only for a
 * non-empty page. Results reach the screen through base-class message codes, 0 to 3.
 */
package com.midenix.store;

import android.view.View;

import com.midenix.store.model.AppInfo;
import com.midenix.store.util.AppListApi;
import com.midenix.store.util.AppUtils;
import com.midenix.store.util.LoadCallback;

import java.util.ArrayList;

public final class HotAppsFragment extends AppListFragment {

    @Override
    protected final void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        AppListApi.loadHotApps(pageIndex,getActivity().getPackageName(),AppUtils.getSimCountry(getActivity()),new LoadCallback() {

            @Override
            public void onSuccess(Object value) {
                // With a null result nothing is sent, and the progress bar stays on.
                if (value != null) {
                    if (appList != null) {
                        appList.clear();
                        appList = null;
                    }
                    // The list is replaced outright, not merged with what was shown before.
                    appList = (ArrayList<AppInfo>) value;
                    sendMessage(0);
                }
            }

            @Override
            public void onError() {
                sendMessage(1);
            }
        });
    }

    @Override
    protected final void loadMoreData() {
        AppListApi.loadHotApps(pageIndex + 1,getActivity().getPackageName(),AppUtils.getSimCountry(getActivity()),new LoadCallback() {

            @Override
            public void onSuccess(Object value) {
                if (value != null) {
                    ArrayList<AppInfo> page = (ArrayList<AppInfo>) value;
                    if (page != null && page.size() > 0) {
                        // An empty page does not count, so the next pull asks for that page again:
                        // pageIndex 3 with an empty page 4 stays at 3.
                        pageIndex = pageIndex + 1;
                        // The list is null while no first page has arrived.
                        if (appList == null) {
                            appList = page;
                        } else {
                            appList.addAll(page);
                        }
                    }
                    // Sent whether or not the page had items, so the refresh indicator is always
                    // cleared on success.
                    sendMessage(2);
                }
            }

            @Override
            public void onError() {
                sendMessage(3);
            }
        });
    }
}
