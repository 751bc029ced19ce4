package com.dradatro.android.pedometer.sync;

/**
 * Dismisses the progress dialog and refreshes the overall statistics.
 *
 */
final class StatisticsRefreshRunnable implements Runnable
{
	final SyncListener owner;
	
	StatisticsRefreshRunnable( final SyncListener owner )
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
	    // The dialog may never have been created, so it is checked before dismissing.
	    if( this.owner.syncer.progressDialog != null )
	    {
	       this.owner.syncer.progressDialog.dismiss();
	    }
	    // Both the current-session and history view models keep their own overall statistics, so
	    // both are reloaded.
	    com.dradatro.android.pedometer.viewmodel.PedometerViewModel.getPedometerInstance().getCurrentSessionViewModel().loadOverallStatistics();
	    com.dradatro.android.pedometer.viewmodel.PedometerViewModel.getPedometerInstance().getHistoryViewModel().loadOverallStatistics();
	}
}
