/*
 * Tries a chain of intents to open a music player and stops at the first one that starts. It first
 * asks any handler of the MUSIC_PLAYER action. Next it tries an explicit activity chosen from the
 * device manufacturer, then the two fixed packages com.android.music and com.google.android.music.
 * If none starts, it shows a short toast. Each successful start runs onMusicPlayerLaunched, and
 * startActivitySafely swallows failures so the chain can go on.
 */
package com.dradatro.android.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.StringResources;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;

import java.util.HashMap;

public final class MusicPlayerLauncher {

    /**
     * Maps each player package to the activity to launch inside it. Every package the manufacturer
     * check can pick is a key, so the lookup below always finds an activity. The platform and
     * Google packages point at the same activity class name.
     */
    private static HashMap<String,String> musicPlayerActivities = new HashMap<String,String>();
    
    static{
        musicPlayerActivities.put("com.sonyericsson.music", "com.sonyericsson.music.PlayerActivity");
        musicPlayerActivities.put("com.htc.music", "com.htc.music.HtcMusic");
        musicPlayerActivities.put("com.sec.android.app.music", "com.sec.android.app.music.player.activity.MusicPlayer");
        musicPlayerActivities.put("com.motorola.cmp", "com.motorola.cmp.HomeListActivity");
        musicPlayerActivities.put("com.android.music", "com.android.music.MusicBrowserActivity");
        musicPlayerActivities.put("com.google.android.music", "com.android.music.MusicBrowserActivity");
    }
     
    /**
     * Any exception from startActivity, such as no matching activity or a missing component,
     * becomes false so the caller can try the next option.
     */
    private static final boolean startActivitySafely(Activity ca, Intent intent){
    	boolean started = false;
        try{
        	ca.startActivity(intent);
        	started = true;
        } catch (Exception e){
        	started = false;
        }
        return started;
    }
    
    public static void launchMusicPlayer(Activity ca){
         Intent intent = new Intent();
         // setFlags replaces every existing flag with NEW_TASK alone.
         intent.setAction("android.intent.action.MUSIC_PLAYER").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         if (startActivitySafely(ca, intent)){
        	 onMusicPlayerLaunched();
         } else {
        	// Each attempt builds a fresh intent, so no action or component from the previous try
        	// carries over.
        	intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            /**
             * now check which package to use and wheather a particular activity within a package can be used
             */
            String manufacturer = DeviceInfo.getManufacturer().toLowerCase();
            AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), manufacturer);
            String musicpackageName;
            // The lowercased manufacturer is matched by substring and the first match wins; for
            // example, "Sony Mobile" becomes "sony mobile" and selects the Sony package. Huawei
            // and every unmatched maker end up with com.android.music.
            if (manufacturer.contains("htc"))
            {
                musicpackageName = "com.htc.music";
            }
            else if (manufacturer.contains("motorola"))
            {
            	musicpackageName = "com.motorola.cmp";
            }
            else if (manufacturer.contains("samsung"))
            {
            	musicpackageName = "com.sec.android.app.music";
            }
            else if (manufacturer.contains("sony"))
            { 
                musicpackageName = "com.sonyericsson.music";
            }
            else if (manufacturer.contains("huawei"))
            {
            	musicpackageName = "com.android.music";
            }
            else
            {
            	musicpackageName = "com.android.music";
            }
                    String musicActivityName = musicPlayerActivities.get(musicpackageName);
                    if ("com.sec.android.app.music".equals(musicpackageName)){ 
                        if (DeviceInfo.getModel().toLowerCase().contains("gt-i9300")){ // this model uses a different player activity
                            musicActivityName = "com.sec.android.app.music.MusicActionTabActivity";
                        }
                    }
                    // The component is explicit, so only that exact package and activity can
                    // start; if either is absent, startActivitySafely returns false.
                    intent.setComponent(new ComponentName(musicpackageName,musicActivityName));
    
    
            if (startActivitySafely(ca, intent)){
            	onMusicPlayerLaunched();
            	
            } else {
            	/**
            	 * try one hardcoded android default music player and one generic google play
            	 */
            	intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This runs even when the manufacturer step already chose com.android.music, so
                // that same component can be tried a second time.
                intent.setComponent(new ComponentName("com.android.music", musicPlayerActivities.get("com.android.music")));
                if (startActivitySafely(ca, intent)){
                	onMusicPlayerLaunched();
                } else {
                	intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The Google package is launched with the activity name stored for it in the
                    // map, the same class name used for the platform player.
                    intent.setComponent(new ComponentName("com.google.android.music", musicPlayerActivities.get("com.google.android.music")));
                    if (startActivitySafely(ca, intent)){
                    	onMusicPlayerLaunched();
                    } else {
                    	// Reached only after all four attempts fail; the launch callbacks are not
                    	// run in this case.
                    	Toast.makeText(ca, ca.getString(StringResources.noMusicPlayerAvailable), Toast.LENGTH_SHORT).show();
                    }
                }
            }
         }
    }
    
    /**
     * Runs once per successful start, after the activity has launched. It notifies the project
     * configuration, then its tracking, then the Flurry log, in that order.
     */
    private static final void onMusicPlayerLaunched(){
    	ApplicationStatus.getInstance().getProjectConfiguration().onMusicPlayerOpened();
    	ApplicationStatus.getInstance().getProjectConfiguration().trackMusicPlayerOpened();
    	FlurryReporter.logMusicPlayerOpened();
    }

}
