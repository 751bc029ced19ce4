package com.dradatro.android.pedometer.sync;

/**
 * Dismisses the progress dialog, refreshes the overall statistics and lets whoever waits for the
 * sync's end go on.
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
	    // Every end path comes here, some more than once, so whoever waits goes on only once.
	    final Runnable onEnd = this.owner.syncer.onEnd;
	    this.owner.syncer.onEnd = null;
	    if( onEnd != null )
	    {
	        onEnd.run();
	    }
	}
}
