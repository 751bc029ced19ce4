package com.zendelia.sdk.media;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.webkit.WebView;

import com.zendelia.sdk.mraid.helper.MraidUtils;

/**
 * Keeps one shared instance that mirrors the device's music-stream volume into a web view.
 * startListeningVolumeChanges must run first, because it stores the context and web view that
 * setDeviceVolume and sendCurrentVolumeToJS use. It also registers an observer on the volume_music
 * setting whose onChange pushes the current volume to the page, so both explicit sets and outside
 * changes reach JavaScript.
 */
public class MediaVolumeManager {
	private Context context;
	private WebView webView;
	private SettingsContentObserver	settingsObserver;
	private static MediaVolumeManager mediaVolumeManager = null;
	
	/**
	 * Returns the singleton instance, creating it on first use.
	 * @return an instance of the media volume director.
	 */
	public static MediaVolumeManager getInstance()
	{
		if(mediaVolumeManager == null)
		{
			mediaVolumeManager = new MediaVolumeManager();
		}
		
		return mediaVolumeManager;
	}
	
	/**
	 * Private constructor of the singleton.
	 */
	private MediaVolumeManager()
	{
		
	}

	/**
	 * Sets the device volume corresponding to the volume passed
	 * @param volume is the volume in the range of 0.0 to 1.0
	 */
	public void setDeviceVolume(float volume)
	{
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		// Scales the fraction to the stream's step range and truncates: with a maximum of 15, 0.5
		// gives 7 and 1.0 gives 15. Values outside 0.0–1.0 are not clamped here.
		int requestedVolume = (int) ((float)maxVolume * volume); //new volume = requested percentage of max available volume 
		
		// Flag 0 changes the volume without showing system volume UI or playing a sound.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, requestedVolume, 0); 
		
		// The value reported is read back from AudioManager, so JavaScript sees the volume the
		// system actually applied, not the requested one.
		sendCurrentVolumeToJS();
	}
	
	
	/**
	 * Sends the current music stream volume to the JavaScript side of the web view.
	 */
	public void sendCurrentVolumeToJS() {
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Sends the raw step index, for example 7 of 15, not a fraction.
		MraidUtils.setVolumeAndFireEvent(currentVolume, this.webView);
	}
	
	/**
	 * Determines the parameters which are needed to act in changing volume
	 * environments.
	 * @param context which is connected to the web view.
	 * @param webView which receives the volume changes.
	 */
	public void startListeningVolumeChanges(Context context, WebView webView)
	{
		this.context = context;
		this.webView = webView;
		
		// Start listening to volume changes
		if(settingsObserver != null)
		{
			// A repeat call replaces the target and unregisters the previous observer, so this
			// manager keeps at most one registered observer.
			this.context.getApplicationContext().getContentResolver().unregisterContentObserver(settingsObserver);
		}
		// The Handler binds to the calling thread's Looper, so onChange runs on that thread; call
		// this from a thread with a Looper, such as the main thread.
		settingsObserver = new SettingsContentObserver(new Handler());
		// Passing true also reports changes to descendant URIs.
		this.context.getApplicationContext().getContentResolver().registerContentObserver(
				Settings.System.getUriFor("volume_music"), true, settingsObserver);
	}
	
	/**
	 * The content observer notifies the manager when the music volume setting changes.
	 */
	public class SettingsContentObserver extends ContentObserver
	{
		/**
		 * Inits the content observer.
		 * @param handler which is used to initialize the content observer.
		 */
	    public SettingsContentObserver(Handler handler) 
	    {
	        super(handler);
	    }

	    @Override
	    public boolean deliverSelfNotifications() {
	        return super.deliverSelfNotifications();
	    }

	    @Override
	    public void onChange(boolean selfChange) {
	        super.onChange(selfChange);

	        // Runs on every change notification, using the most recently stored context and web
	        // view.
	        sendCurrentVolumeToJS();
	    }
	}
}
