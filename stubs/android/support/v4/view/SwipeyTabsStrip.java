// Small working replacement for the swipey-tabs library's tab strip, written from the project's callers.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager: a tab click shows its page, and the tab of the
 * shown page is selected.
 */
public class SwipeyTabsStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

	public SwipeyTabsStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * The view of one tab; subclasses supply their own.
	 */
	public View getTab(CharSequence text) {
		TextView tab = new TextView(getContext());
		tab.setText(text);
		return tab;
	}

	public void setViewPager(final ViewPager pager) {
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View tab = getTab(adapter.getPageTitle(i));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		pager.setOnPageChangeListener(this);
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setSelected(i == position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
