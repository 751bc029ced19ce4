/*
 * Pages through a list of view models, building one WhatsNewFragment per index from the item at
 * that index. The list is kept as passed, not copied, so getCount follows its current size.
 */
package com.dradatro.android.common.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dradatro.android.common.viewmodel.WhatsNewViewModel;
import com.dradatro.android.common.whatsnew.WhatsNewFragment;

import java.util.ArrayList;

public final class WhatsNewPagerAdapter extends FragmentPagerAdapter
{
    private ArrayList<WhatsNewViewModel> items;
    
    public WhatsNewPagerAdapter(FragmentManager fm, ArrayList<WhatsNewViewModel> items)
    {
        super(fm);
        this.items = items;
    }
    
    public final Fragment getItem(int index)
    {
        // An index outside the list makes get throw IndexOutOfBoundsException.
        return WhatsNewFragment.newInstance(index, this.items.get(index));
    }
    
    public final int getCount()
    {
        return this.items.size();
    }
    
}
