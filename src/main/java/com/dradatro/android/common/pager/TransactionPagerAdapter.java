/*
 * Pager adapter that shows one fragment per page and groups all adds and removes from one pager
 * update into a single fragment transaction. instantiateItem and destroyItem open that transaction
 * lazily, and finishUpdate commits it and runs it at once. setPrimaryItem makes only the current
 * page's menu visible. Pages are tagged by container id and position, so fragments restored by the
 * fragment manager are found again.
 */
package com.dradatro.android.common.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Same as FragmentPagerAdapter, but separates its transaction handling.
 * 
 */
public abstract class TransactionPagerAdapter extends PagerAdapter
{
    private final FragmentManager fragmentManager;
    /**
     * Non-null only from the first add or remove in an update until finishUpdate.
     */
    private FragmentTransaction currentTransaction = null;
    /**
     * Fragment whose menu items are shown; null until a page first becomes primary.
     */
    private Fragment currentPrimaryItem = null;
    
    public TransactionPagerAdapter(FragmentManager fragmentManager)
    {
        this.fragmentManager = fragmentManager;
    }
    
    /**
     * Return the Fragment associated with a specified position.
     * 
     * @param position
     * @return Fragment
     */
    public abstract Fragment getItem(int position);
    
    @Override
    public void startUpdate(ViewGroup container)
    {
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        if(currentTransaction == null)
        {
            currentTransaction = fragmentManager.beginTransaction();
        }
        
        // A page restored by the fragment manager is reused instead of adding a duplicate.
        String name = makeFragmentName(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if(fragment == null)
        {
            fragment = getItem(position);
            currentTransaction.add(container.getId(), fragment, name);
        }
        // Kept hidden until setPrimaryItem picks this page, so off-screen pages add no menu items.
        fragment.setMenuVisibility(false);
        
        return fragment;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        Fragment fragment = (Fragment) object;
        
        if(currentTransaction == null)
        {
            currentTransaction = fragmentManager.beginTransaction();
        }
        
        // The fragment is removed rather than detached, so coming back to this position calls
        // getItem again for a new fragment.
        currentTransaction.remove(fragment);
    }
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        Fragment fragment = (Fragment) object;
        if(fragment != currentPrimaryItem)
        {
            if(currentPrimaryItem != null)
            {
                currentPrimaryItem.setMenuVisibility(false);
            }
            if(fragment != null)
            {
                fragment.setMenuVisibility(true);
            }
            currentPrimaryItem = fragment;
        }
    }
    
    @Override
    public void finishUpdate(ViewGroup container)
    {
        if(currentTransaction != null)
        {
            // Allowing state loss lets an update made after the activity saved its state go
            // through without throwing. Running pending transactions next means fragment views
            // exist before the pager calls isViewFromObject.
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return ((Fragment) object).getView() == view;
    }
    
    private static String makeFragmentName(int viewId, int position)
    {
        // Container id 7 and position 2 give "android:switcher:7:2". The tag depends only on the
        // position, not on the data the page shows.
        return "android:switcher:" + viewId + ":" + position;
    }
    
}
