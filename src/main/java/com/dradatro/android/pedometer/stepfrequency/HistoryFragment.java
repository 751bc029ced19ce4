package com.dradatro.android.pedometer.stepfrequency;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.PedometerContentProvider;
import com.dradatro.android.pedometer.stepfrequency.base.BaseAdFragment;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

import gueei.binding.Binder;
import gueei.binding.menu.ContextMenuBinder;

/**
 * Shows the session history as an expandable list, with a context menu on each session and a
 * banner at the bottom.
 */
public final class HistoryFragment extends BaseAdFragment {
	private View rootView;
	private ExpandableListView historyList;
	private ContextMenuBinder contextMenuBinder;
	private ContentObserver contentObserver;
	
	/**
	 * Creates an instance of this Fragment.
	 * @return An instance of this fragment
	 */
	public static HistoryFragment newInstance() {
		return new HistoryFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Rebuilds the history view model each time the view is created, then binds the layout to it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		AppLogger.debug("stepapp.pedometer", "HistoryFragment::onCreateView");		
		// This must run before getHistoryViewModel is read on the next lines.
		PedometerViewModel.getInstance().createHistoryViewModel(getActivity());
	    rootView = (View) Binder.bindView(this.getActivity(), Binder.inflateView(this.getActivity(), R.layout.fragment_history, container, false), PedometerViewModel.getInstance().getHistoryViewModel());
		historyList = (ExpandableListView)rootView.findViewById(R.id.history_list);
		// The context menu must be registered on the list before long presses can open it.
		registerForContextMenu(historyList);
		contextMenuBinder = new ContextMenuBinder(R.menu.history_child_item_context, 
				PedometerViewModel.getInstance().getHistoryViewModel());
		
		// register for data change of the list
		contentObserver = new HistoryObserver(this,new Handler());
		// Registering here must be matched by the unregister call in onDestroyView; otherwise the
		// observer keeps reloading after the view is gone.
		getActivity().getContentResolver().registerContentObserver(PedometerContentProvider.sessionUri, false, contentObserver);

		
		// activate a banner at the bottom of this fragment
		setupAds(rootView);

		return rootView;
	}
	
	/**
	 * Unregisters before super so that getActivity still returns the host.
	 */
	@Override
	public void onDestroyView() {
		// unregister the content observer
		getActivity().getContentResolver().unregisterContentObserver(contentObserver);
		super.onDestroyView();
	}
	
	/**
	 * Does nothing while the list is null, before onCreateView, or while it shows no child views.
	 */
	public void expandFirstGroup() {
		AppLogger.debug("stepapp.pedometer", "HistoryFragment::expandFirstGroup");
		
		// expand the first group of the list if the list is not empty
		if (this.historyList!=null && this.historyList.getChildCount()>0)
			if (!this.historyList.isGroupExpanded(0))
				this.historyList.expandGroup(0);
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Only child rows that carry both the id and the online flag views get a menu; group rows get
	 * none.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, 
			View view, ContextMenu.ContextMenuInfo menuInfo) {
		ExpandableListView.ExpandableListContextMenuInfo info = 
				(ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		View menu_element = info.targetView;
		TextView txt_id = (TextView)menu_element.findViewById(R.id.history_child_item_txt_id);
		TextView txt_is_online = (TextView)menu_element.findViewById(R.id.history_child_item_txt_is_online);
		
		// setup the context menu only in case the view which was selected
		// by the user contains an item with a valid identifier
		if(txt_id != null && txt_is_online != null) {
			// The id text must be a valid long; any other text throws NumberFormatException.
			long sessionId = Long.parseLong(txt_id.getText().toString());
			// Only the value 1 counts as online; any other number is treated as not uploaded.
			boolean isOnline = Integer.parseInt(txt_is_online.getText().toString()) == 1 ? true:false;
			// The parsed session id replaces the list position id, so bound menu commands act on
			// that session.
			info.id = sessionId;
			
			// load the context menu bound to the selected item
			contextMenuBinder.onCreateContextMenu(menu, view, info);

			// disable the "upload" menu item if the selected session is already online.
			if(isOnline) {
				menu.removeItem(R.id.menu_history_child_item_context_upload);
			}

			super.onCreateContextMenu(menu, view, info);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every context item is handled by the binder, including items from other fragments'
		// menus.
		return contextMenuBinder.onMenuItemClick(item);
	}
}
