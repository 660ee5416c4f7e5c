/*
 * Supplies ViewPager pages as platform fragments that stay in the FragmentManager once created.
 * instantiateItem looks up a fragment by a tag built from the container id and position, then
 * reattaches it or adds a new one from getItem; destroyItem only detaches it. All of these changes
 * go into one shared transaction, which finishUpdate commits and runs at once. setPrimaryItem
 * tracks the page being shown and moves menu visibility and the user-visible hint from the old
 * primary page to the new one.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;
    /**
     * The transaction that collects this update's changes; it is null between finishUpdate and the
     * next instantiateItem or destroyItem.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * The fragment whose menu and visibility hint are currently on; it stays null until
     * setPrimaryItem first gets a non-null object.
     */
    private Fragment mCurrentPrimaryItem = null;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // One transaction is opened lazily and shared by all add, attach and detach calls until
        // finishUpdate commits it.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // The position serves as the item id, so the tag is stable per container and position,
        // e.g. container id 5 and position 2 give "android:switcher:5:2".
        final long itemId = position;

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        // Every page except the current primary gets both calls with false here; setPrimaryItem later
        // switches only the primary to true.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detach keeps the fragment and its tag in the manager, so a later instantiateItem for
        // this position finds and reattaches it instead of calling getItem again.
        mCurTransaction.detach((Fragment)object);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Allowing state loss lets the commit go through even after the host's state is saved;
            // executePendingTransactions then applies it before this call returns.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public final boolean isViewFromObject(View view,Object object) {
        // A page matches only when its fragment's own view is the given view, so a fragment with
        // no view yet never matches a non-null view.
        return ((Fragment)object).getView() == view;
    }

    private static String makeFragmentName(int viewId,long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Called only when no fragment with this position's tag is in the manager, so it runs once per
     * position while that fragment stays there.
     */
    public abstract Fragment getItem(int position);

}
