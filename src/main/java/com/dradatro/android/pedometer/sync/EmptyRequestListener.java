package com.dradatro.android.pedometer.sync;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Facebook request listener that ignores every result and error, used where the outcome does not
 * matter, such as logout.
 */
final class EmptyRequestListener implements RequestListener
{
	@Override
	public final void onComplete( final String response, final Object state )
	{
		// nothing to do here.
	}
	
	@Override
	public final void onIOException( final IOException e, final Object state )
	{
		// nothing to do here.
	}
	
	@Override
	public final void onFileNotFoundException( final FileNotFoundException e, final Object state )
	{
		// nothing to do here.
	}
	
	@Override
	public final void onMalformedURLException( final MalformedURLException e, final Object state )
	{
		// nothing to do here.
	}
	
	@Override
	public final void onFacebookError( final FacebookError e, final Object state )
	{
		// nothing to do here.
	}
}
