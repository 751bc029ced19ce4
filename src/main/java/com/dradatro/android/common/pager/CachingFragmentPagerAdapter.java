package com.dradatro.android.common.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * An extension of TransactionPagerAdapter which provides also methods for
 * accessing the already instantiated page fragments.
 * 
 */
public abstract class CachingFragmentPagerAdapter extends TransactionPagerAdapter
{
	/**
	 * The keys are boxed positions; getCachedFragment looks them up with the same int, so the map
	 * stays keyed by page position.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Fragment> fragments;
	private Context context;
	
	public CachingFragmentPagerAdapter(FragmentManager fragmentManager, Context context)
	{
		super(fragmentManager);
		fragments = new HashMap<Integer, Fragment>();
		this.context = context;
	}
	
	/**
	 * Final so that every fragment handed to the pager is recorded in the cache before it is
	 * returned; subclasses supply pages through createFragment instead.
	 */
	@Override
	public final Fragment getItem(int position)
	{
	    Fragment fragment = createFragment(position);
	    fragments.put(position, fragment);
	    return fragment;
	}
	
	public abstract Fragment createFragment(int position);
	
	/**
	 * A page that the fragment manager restored is recorded too, since getItem is not called for it.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragments.put(position, fragment);
		return fragment;
	}
	
	/**
	 * The cache entry is dropped after the removal is queued, so getCachedFragment returns null
	 * for pages the pager has let go.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
		fragments.remove(position);
	}
	
	/**
	 * Always reporting POSITION_NONE makes the pager destroy and re-create every page on
	 * notifyDataSetChanged, which also refreshes the cache.
	 */
	@Override
	public int getItemPosition(Object object)
	{
	    return POSITION_NONE;
	}
	
	/**
	 * Returns the Fragment associated with a specified position or null if a fragment 
	 * is not currently instantiated.
	 * @param position
	 * @return Fragment instantiated fragment
	 */
	public final Fragment getCachedFragment(int position)
	{
		return fragments.get(position);
	}

	public final Context getContext()
	{
		return context;
	}
}
