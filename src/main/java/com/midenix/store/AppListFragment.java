/*
 * Base screen for a paged list of apps. onCreateView inflates the layout, wires a pull-to-refresh
 * list and calls loadData; subclasses fetch pages and report back through sendMessage. The handler
 * is created in onCreateView, so its message handling runs on that thread, whatever thread the
 * load callbacks use. Message 0 shows the first page, 1 shows the no-network view, 2 shows added
 * data, and 3 ends the refresh. appList and pageIndex are shared with subclasses, which replace or
 * extend the list before sending.
 */
package com.midenix.store;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.midenix.store.model.AppInfo;
import com.midenix.store.util.AppListAdapter;
import com.midenix.store.util.ResUtil;
import com.midenix.store.util.ResourceHelper;
import com.midenix.store.view.ListRefreshCallbacks;
import com.midenix.store.view.PullToRefreshListView;

import java.util.ArrayList;

public abstract class AppListFragment extends Fragment {
    /**
     * The last page loaded, counted from 1; subclasses request pageIndex + 1 when loading more.
     */
    protected int pageIndex = 1;
    /**
     * The list the adapter shows; it is null until a page arrives.
     */
    protected ArrayList<AppInfo> appList;
    AppListAdapter adapter;
    private View rootView;
    private Handler handler;
    ListView listView;
    protected ProgressBar progressBar;
    PullToRefreshListView refreshListView;
    protected View noNetView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ResUtil.init(getActivity());
        rootView = inflater.inflate(ResUtil.getLayoutId("solo_store_apps"), null);
        // A view made again for this fragment starts over from page 1 with an adapter of its own.
        adapter = null;
        pageIndex = 1;
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: // first page
                        if (appList != null && appList.size() > 0) {
                            // The adapter is made once, on the first non-empty list, and after
                            // that is only notified.
                            if (adapter == null) {
                                adapter = new AppListAdapter(getActivity(), appList);
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The progress bar is hidden even when the first page is empty, which
                        // leaves the list blank without the no-network view.
                        progressBar.setVisibility(View.GONE);
                        break;
                    case 1: // load data failed
                        progressBar.setVisibility(View.GONE);
                        noNetView.setVisibility(View.VISIBLE);
                        break;
                    case 2: // from page index bigger than 1
                        if (appList != null && appList.size() > 0) {
                            // A later page can arrive after the first one failed.
                            noNetView.setVisibility(View.GONE);
                            if (adapter == null) {
                                adapter = new AppListAdapter(getActivity(), appList);
                                listView.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    // Case 2 has no break, so it falls through here and ends the pull-to-refresh
                    // both after a page arrives and after loading more fails.
                    case 3:
                        refreshListView.onRefreshComplete();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        ResUtil.init(getActivity());
        refreshListView = (PullToRefreshListView) rootView.findViewById(ResUtil.getViewId("solo_store_refresh_listview"));
        progressBar = (ProgressBar) rootView.findViewById(ResourceHelper.getIdByName(getActivity(),"solo_store_loading"));
        noNetView = rootView.findViewById(ResourceHelper.getIdByName(getActivity(),"solo_store_no_net"));
        // The adapter and item clicks attach to the inner ListView, while refresh gestures go to
        // the wrapper.
        listView = (ListView) refreshListView.getRefreshableView();
        refreshListView.setOnRefreshListener(new ListRefreshCallbacks.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
            }
        });
        // The first load starts only after every view field is set, since subclasses touch
        // progressBar at once and their callbacks reach the handler.
        loadData();
        return rootView;
    }

    protected abstract void loadData();

    protected abstract void loadMoreData();

    /**
     * Needs onCreateView to have run first; before that, handler is null.
     */
    protected final void sendMessage(int what) {
        // A new Message is made on each call; its what code picks the branch in handleMessage.
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

}
