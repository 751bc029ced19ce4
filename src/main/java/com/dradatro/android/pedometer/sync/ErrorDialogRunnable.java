package com.dradatro.android.pedometer.sync;

import com.dradatro.android.pedometer.lite.R;

/**
 * Shows a sync failure alert on the owner's activity. Error code -500 gets the network message,
 * and every other code gets the server message. Whoever waits for the sync's end goes on when it
 * is closed.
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
		final android.app.Dialog dialog;
		switch ( this.errorCode )
		{
			case -500:
				dialog = com.dradatro.android.pedometer.view.AlertDialogHelper.createDialogFromResources( this.owner.syncer.activity, R.string.error_sync_failed_title, R.string.network_error, R.string.ok );
				break;
			
			default:
				dialog = com.dradatro.android.pedometer.view.AlertDialogHelper.createDialogFromResources( this.owner.syncer.activity, R.string.error_sync_failed_title,
						R.string.network_error_server, R.string.ok );
				break;
		}
		// The error ends the sync; whoever waits for its end goes on once the alert is closed.
		final Runnable onEnd = this.owner.syncer.onEnd;
		this.owner.syncer.onEnd = null;
		if( onEnd != null )
		{
			dialog.setOnDismissListener( closed -> onEnd.run() );
		}
		dialog.show();
	}
}
