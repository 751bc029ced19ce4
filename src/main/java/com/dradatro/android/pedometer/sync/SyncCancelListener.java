/*
 * Reacts to the user cancelling the sync progress dialog: it raises the web service's
 * sync-cancelled flag and replaces the dialog with a spinner asking the user to wait while the
 * sync stops.
 */
package com.dradatro.android.pedometer.sync;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.webservice.WebService2;

final class SyncCancelListener implements DialogInterface.OnCancelListener
{
	final SessionSyncer owner;
	
	SyncCancelListener( final SessionSyncer owner )
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onCancel( final DialogInterface dialog )
	{
		WebService2.setSyncCancelled( true );
        this.owner.progressDialog.dismiss();
        this.owner.progressDialog = new ProgressDialog( this.owner.activity );
        this.owner.progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
        // Not cancelable, so this wait dialog cannot be cancelled again.
        this.owner.progressDialog.setCancelable( false );
        this.owner.progressDialog.setMessage( this.owner.activity.getString( R.string.sync_stop_wait ) );
        this.owner.progressDialog.show();
	}
}
