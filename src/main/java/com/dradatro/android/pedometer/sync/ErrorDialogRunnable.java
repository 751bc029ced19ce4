package com.dradatro.android.pedometer.sync;

import com.dradatro.android.pedometer.lite.R;

/**
 * Shows a sync failure alert on the owner's activity. Error code -500 gets the network message,
 * and every other code gets the server message.
 */
final class ErrorDialogRunnable implements Runnable
{
	private final int errorCode;
	final SyncListener owner;
	
	ErrorDialogRunnable( final SyncListener owner, final int errorCode)
	{
		super();
		this.owner = owner;
		this.errorCode = errorCode;
	}
	
	@Override
	public final void run()
	{
		switch ( this.errorCode )
		{
			case -500:
				com.dradatro.android.pedometer.view.AlertDialogHelper.createDialogFromResources( this.owner.syncer.activity, R.string.error_sync_failed_title, R.string.network_error, R.string.ok ).show();
				break;
			
			default:
				com.dradatro.android.pedometer.view.AlertDialogHelper.createDialogFromResources( this.owner.syncer.activity, R.string.error_sync_failed_title,
						R.string.network_error_server, R.string.ok ).show();
				break;
		}
	}
}
