/*
 * Holds one progress value and, when run, writes it into the progress dialog of the owner's
 * syncer.
 */
package com.dradatro.android.pedometer.sync;

final class ProgressUpdateRunnable implements Runnable
{
	private final int progress;
	final SyncListener owner;
	
	ProgressUpdateRunnable( final SyncListener owner, final int progress )
	{
		super();
		this.owner = owner;
		this.progress = progress;
	}
	
	@Override
	public final void run()
	{
		this.owner.syncer.progressDialog.setProgress( this.progress );
	}
}
