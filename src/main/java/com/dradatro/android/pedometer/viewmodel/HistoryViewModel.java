/*
 * Backs the history screen with bindable state: overall step, session, distance and duration
 * totals, a list of sessions grouped per month, and commands for opening, sharing, uploading and
 * deleting sessions. The constructor builds the observables, then the commands, then loads the
 * totals and the month list. Each month row is a SessionSummaryViewModel whose sessions are only
 * queried once the binding library asks for its children. Deleting a session reloads the totals
 * here and on the current-session view model, and sharing or uploading starts
 * SocialSharingActivity only for a user with a positive id.
 */
package com.dradatro.android.pedometer.viewmodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.dradatro.android.common.ui.layout.MessageDialog;
import com.dradatro.android.common.ui.layout.PrimaryActionListener;
import com.dradatro.android.common.ui.layout.SecondaryActionListener;
import com.dradatro.android.pedometer.activities.SessionDetailActivity;
import com.dradatro.android.pedometer.activities.SocialSharingActivity;
import com.dradatro.android.pedometer.binding.FocusObservable;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.PedometerContentProvider;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.statistics.StepTotals;

import gueei.binding.Command;
import gueei.binding.DependentObservable;
import gueei.binding.Observable;
import gueei.binding.collections.LazyLoadParent;
import gueei.binding.collections.TrackedCursorCollection;
import gueei.binding.cursor.IntegerField;
import gueei.binding.cursor.LongField;
import gueei.binding.cursor.RowModel;

public class HistoryViewModel {

	protected Context context;
	protected Activity activity;
	
	/**
	 * Cursor behind the month list; loadList closes it before replacing it.
	 */
	private Cursor cursor = null;
	
	public Observable<Object> selectedChild;
	
	public final FocusObservable<Integer> overallStepCount;
	public final FocusObservable<Integer> overallSessionCount;
	public final FocusObservable<Long> overallDistance;
	public final FocusObservable<Long> overallDuration;
	
	/**
	 * True only while the shared unit system setting is 1; it reads the PedometerViewModel
	 * singleton, which getPedometerInstance creates if needed.
	 */
	public final DependentObservable<Boolean> metric;
	
	/**
	 * Follows overallSessionCount: false for a missing value or 0, true for any other count, such
	 * as 4.
	 */
	public DependentObservable<Boolean> sessionAvailable;
	
	public Command openHistoryDetail;
	public Command share;
	public Command upload;
	public Command delete;
	
	public TrackedCursorCollection<SessionSummaryViewModel> items;
	
	public HistoryViewModel(Activity activity) {
		this.activity = activity;
		this.context = activity;
		
		selectedChild = new Observable<Object>(Object.class);
		
		overallStepCount = new FocusObservable<Integer>(Integer.class, 0);
		overallSessionCount = new FocusObservable<Integer>(Integer.class, 0);
		overallDistance = new FocusObservable<Long>(Long.class, 0L);
		overallDuration = new FocusObservable<Long>(Long.class, 0L);
		
		metric = new DependentObservable<Boolean>(Boolean.class, PedometerViewModel.getPedometerInstance().getSettingsViewModel().getGeneralSettings().unitSystem) {

			@Override
			public Boolean calculateValue(Object... args) {
				
				// unit system 1 is metric
				if (((Integer)args[0]).intValue() == 1) {
					return true;
				}
				
				return false;
			}
		};
		
		sessionAvailable = new DependentObservable<Boolean>(Boolean.class, overallSessionCount){
			@Override
			public Boolean calculateValue(Object... arg0) {
				if (arg0 == null || arg0.length <= 0 || arg0[0] == null)
					return false;
				
				if (((Integer)arg0[0]).intValue() == 0)
					return false;
				
				return true;
			}
		};
			
		// Created before loadList runs at the end of the constructor, because loadList hands the
		// cursor to this collection.
		items = new TrackedCursorCollection<SessionSummaryViewModel>(SessionSummaryViewModel.class);
		
		initCommands();
		loadOverallStatistics();
		loadList();
	}
	
	/**
	 * Copies the totals into the four observables; when getTotalSummary returns null, the previous
	 * values stay as they are.
	 */
	public void loadOverallStatistics() {
		StepTotals overallTotals = SessionContentManager.getInstance(activity).getTotalSummary();
		if (overallTotals != null) {
			overallStepCount.set(overallTotals.getSteps());
			overallSessionCount.set(overallTotals.getFrequency());
			overallDistance.set(overallTotals.getStartTime());
			overallDuration.set(overallTotals.getEndTime());
		}
		
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public Activity getActivity() {
		return this.activity;
	}
	
	private static void doUpload(Activity activity, Long sessionId) {
		startSharingActivity(activity, sessionId, 2);
	}

	static void doShare(Activity activity, long sessionId) {
		startSharingActivity(activity, sessionId, 1);
	}

	/**
	 * Shared by share (type 1) and upload (type 2); the session id and the type go to
	 * SocialSharingActivity as extras. A user id of 0 or less shows the user_not_logged_in toast
	 * instead, posted through runOnUiThread so this method can be called from any thread.
	 */
	static void startSharingActivity(final Activity activity, Long sessionId,
			int uploadType) {
		if (PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings().id.get() > 0) {
			Intent intent = new Intent(activity, SocialSharingActivity.class);
			intent.putExtra("socialSharingSessionId", sessionId.intValue());
			intent.putExtra("socialSharingUploadType", uploadType);
			activity.startActivity(intent);
		} else {
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Toast.makeText(activity, com.dradatro.android.pedometer.lite.R.string.user_not_logged_in, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/**
	 * Asks for confirmation first, and deletes only when the user picks yes. Strings and dialogs
	 * come from the current activity, so setActivity must have been given a live activity.
	 */
	final void doDelete(Context context, long sessionId) {
		Context context2 = getActivity();
		String message = context2.getString(R.string.please_wait);
		final ProgressDialog dialog = new ProgressDialog(context2);
		dialog.setMessage(message);
		// The wait dialog cannot be cancelled by the user, so it stays up while the deletion runs.
		dialog.setCancelable(false);
		final long sessionId2 = sessionId;

		MessageDialog messageDialog = new MessageDialog(getActivity());
		messageDialog.show(context.getString(R.string.delete),
				context.getString(R.string.history_delete),
				context.getString(R.string.yes),
				context.getString(R.string.no),
				new PrimaryActionListener() {

					@Override
					public void onClicked(MessageDialog dialog1) {
						
						dialog1.dismiss();

						dialog.show();
						
						// The progress dialog is passed along with the id, so deleteSession
						// receives the dialog that was just shown.
						SessionContentManager.getInstance(null).deleteSession(sessionId2, dialog);
						
						// Both the history and current-session totals are reloaded, so each
						// screen's counts reflect the deleted session.
						PedometerViewModel.getPedometerInstance().getHistoryViewModel().loadOverallStatistics();
						PedometerViewModel.getPedometerInstance().getCurrentSessionViewModel().loadOverallStatistics();
					}
				},
				new SecondaryActionListener() {

					@Override
					public void onClicked(MessageDialog dialog) {
						dialog.dismiss();
					}
				});
		messageDialog.showDialog();
	}
	
	/**
	 * The upload, share and delete commands all expect their first argument to be a MenuItem from
	 * an ExpandableListView context menu, and they read the row id from its menu info. Any other
	 * first argument fails the cast.
	 */
	private void initCommands() {
		
		
		openHistoryDetail = new Command() {
			
			@Override
			public void Invoke(View arg0, Object... arg1) {
				// Starts the detail activity with no extras, so nothing identifies a session in
				// this intent.
				Intent intent = new Intent(arg0.getContext(), SessionDetailActivity.class);
				arg0.getContext().startActivity(intent);
			}
		};
		
		upload = new Command() {
			
			@Override
			public void Invoke(View arg0, Object... arg1) {
				if (arg1 != null && arg1.length > 0 && arg1[0] != null) {
					long id = ((ExpandableListView.ExpandableListContextMenuInfo)((MenuItem)arg1[0]).getMenuInfo()).id;
					startSharingActivity(activity, id, 2);
				}
			}
		};
		
		share = new Command() {
			
			@Override
			public void Invoke(View arg0, Object... arg1) {
				if (arg1 != null && arg1.length > 0 && arg1[0] != null) {
					long id = ((ExpandableListView.ExpandableListContextMenuInfo)((MenuItem)arg1[0]).getMenuInfo()).id;
					doShare(activity, id);
				}
			}
		};
		
		delete = new Command() {
			
			@Override
			public void Invoke(View arg0, Object... arg1) {
				if (arg1 != null && arg1.length > 0 && arg1[0] != null) {
					long id = ((ExpandableListView.ExpandableListContextMenuInfo)((MenuItem)arg1[0]).getMenuInfo()).id;
					doDelete(context, id);
				}
			}
		};
		
	}
	
	public void loadList() {
		if (cursor != null) cursor.close();
		Uri sessionUri = PedometerContentProvider.sessionUri;
		
		// No selection is given, and "sessionSumPerMonth" is passed as the only selection
		// argument.
		cursor = activity.getContentResolver().query(sessionUri, null, null, new String[]{"sessionSumPerMonth"}, null);
		
		items.setCursor(cursor);
		// Registers the collection for changes on the session URI, using the same URI as the
		// query.
		items.setContentObserverTrackingUri(activity, sessionUri, true);
	}
	
	/**
	 * One month row of the history list, whose fields are filled from the cursor columns named in
	 * the constructor. Its sessions are loaded lazily through onLoadChildren.
	 */
	public static class SessionSummaryViewModel extends RowModel implements LazyLoadParent {
		
		public IntegerField steps;
		public LongField distance;
		public LongField duration;
		public IntegerField sessionCount;
		public IntegerField month;
		public IntegerField year;
		
		public DependentObservable<String> sessionCountString;
		
		public DependentObservable<Boolean> metric;

		public TrackedCursorCollection<SessionDetailViewModel> childItems;
		
		public SessionSummaryViewModel() {
			steps = new IntegerField("sumSteps");
			distance = new LongField("sumDistance");
			duration = new LongField("sumRuntime");
			sessionCount = new IntegerField("sessionCount");
			month = new IntegerField("month");
			year = new IntegerField("year");
			
			// Wraps the session count in brackets, e.g. 3 becomes "(3)".
			sessionCountString = new DependentObservable<String>(String.class, sessionCount){

				@Override
				public String calculateValue(Object... arg0) {
					
					return "(" + arg0[0].toString() + ")";
				}
			};
			
			metric = new DependentObservable<Boolean>(Boolean.class, PedometerViewModel.getPedometerInstance().getSettingsViewModel().getGeneralSettings().unitSystem) {

							@Override
							public Boolean calculateValue(Object... arg0) {
								
								// unit system 1 is metric
								if (((Integer)arg0[0]).intValue() == 1) {
									return true;
								}
								
								return false;
							}
			};
		}
		
		/**
		 * The id joins the year and month as digits, so year 2013 with month 5 gives "20135" and
		 * 20135, and month 12 gives 201312. If parsing fails, the result is -1.
		 */
		@Override
		public long getId(int position) {
			long calcId = -1;
			try {
				 calcId = Long.parseLong(year.get() + "" + month.get());
			} catch (NumberFormatException ex) {
				calcId = -1;
			}
			return calcId;
		}

		/**
		 * Queries the sessions of this row's year and month with "sessionsPerMonth", the year and
		 * the month as selection arguments. A new child collection is built on every call.
		 */
		@Override
		public void onLoadChildren(Context context) {
			Uri uri = PedometerContentProvider.sessionUri;
			childItems = new TrackedCursorCollection<SessionDetailViewModel>(SessionDetailViewModel.class);

			Cursor c = context.getContentResolver().query(uri, null, null, new String[]{"sessionsPerMonth", String.valueOf(year.get()), String.valueOf(month.get())}, null);
			
			childItems.setCursor(c);
			childItems.setContentObserverTrackingUri(context, PedometerContentProvider.sessionUri, true);
		}
	}
	
}
