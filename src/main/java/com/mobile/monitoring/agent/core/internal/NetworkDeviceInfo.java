/*
 * Collects connection and device details for a monitoring record: connection type and subtype,
 * signal strength, screen size in portrait order and app name, plus, when asked, the OS version,
 * the first line of CPU info and the build model and maker. refresh() rebuilds these values at
 * most once per five seconds. updateSignalStrength() lets callers push a signal value that is kept
 * only when the connection is not WiFi. Access to connectionType, signalStrength and
 * networkSubtype is wrapped in blocks synchronized on the object held in connectionType.
 * toString() writes everything as a pipe-separated record with single-letter keys; session time
 * and app id are set from outside.
 */
package com.mobile.monitoring.agent.core.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public final class NetworkDeviceInfo extends RumPayloadItem
{
	private final String tag;	
    /**
     * The minimum gap between two refresh() runs, in milliseconds.
     */
    private final long refreshIntervalMs;
    /**
     * A marker for "no signal reading". It is the starting signalStrength and is restored before
     * each WiFi RSSI read.
     */
    private final int noSignalValue;

    private Long sessionTime;
    private String appId;
    private Location location;
    private Long startTimestamp;

    private String connectionDetails;
    private String connectionType;
    private int signalStrength;
    private String networkSubtype;
    private int screenWidth;
    private int screenHeight;
    private String appName;
    private String osVersion;
    private String cpuInfo;
    private String deviceModel;
    private String deviceManufacturer;

    private Context context;
    private Long lastUpdateTime;
    
    public NetworkDeviceInfo(Context androidContext, long time) {
    	this.tag = "GmARumOC";
    	this.refreshIntervalMs = 5000;
    	this.noSignalValue = -200;
    	this.location = null;
    	this.connectionDetails = "";
    	this.connectionType = "";
    	this.signalStrength = this.noSignalValue;
    	this.appId = "";
    	this.lastUpdateTime = 0L;
    	this.context = androidContext;
        this.startTimestamp = time;
    }

    public void refresh(boolean isEnhanced) {
    	Long timeNow = System.currentTimeMillis();
    	// Returns with no change when the last run was at most 5000 ms ago, e.g. after a run at
    	// 9000, calls at 10000 and 14000 both return. lastUpdateTime starts at 0, so the first
    	// call runs.
    	if (new Long(timeNow - this.lastUpdateTime) <= this.refreshIntervalMs) return;
    	
    	// keep updateTime
    	this.lastUpdateTime = System.currentTimeMillis();
    	
        // Get connection Type
        synchronized (this.connectionType) {
        	try {
        		ConnectivityManager cm = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
	            NetworkInfo ni = cm.getActiveNetworkInfo();
	            // No active network, an unavailable network, or a network without a type name are
	            // all reported as "Unknown".
	            if (ni == null || ni.isAvailable() == false || ni.getTypeName() == null) {
	                this.connectionType = "Unknown";
	            } else {
	    	    	this.connectionType = ni.getTypeName();
	    	    	// The comparison ignores case, so "WIFI" becomes "WiFi" and "MOBILE" becomes
	    	    	// "Mobile"; any other name passes through unchanged.
	    	    	if (this.connectionType.equalsIgnoreCase("WIFI")) this.connectionType = "WiFi";
	    	    	if (this.connectionType.equalsIgnoreCase("mobile")) this.connectionType = "Mobile";
	            }
        	} catch (SecurityException e) {
        		// When the lookup throws SecurityException, the type is left empty rather than set
        		// to "Unknown".
        		this.connectionType = "";
        		log(this.tag, "AD5failed to get Network information.", e);
        	}
        }

        Resources applicationResources = this.context.getResources();
        if (applicationResources != null) {
            // Looks up a string resource named app_name in the app's own package. A result of 0
            // means it does not exist, and appName then keeps its earlier value.
            int labelRes = applicationResources.getIdentifier("app_name", "string", context.getPackageName());
            if (labelRes != 0) {
                this.appName = applicationResources.getText(labelRes).toString();
            }
        }
        // Falls back to the app id, which is "" until setAppId is called.
        if (this.appName == null || this.appName.length() == 0) {
            this.appName = this.appId;
        }

        Point size = this.getScreenResolution();
        this.screenWidth = size.x;
        this.screenHeight = size.y;

        // Swaps the values so the width is never the longer side, e.g. 1920x1080 is stored as 1080
        // wide and 1920 high.
        if (this.screenWidth > this.screenHeight) {this.screenWidth = size.y; this.screenHeight = size.x;}
        
        // get signal strength
        PackageManager packageManager = this.context.getPackageManager();
        // The WiFi RSSI is read only when the app holds ACCESS_WIFI_STATE; otherwise the previous
        // signal value stays.
        if (packageManager.checkPermission(android.Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
        	try {
	            WifiManager wifiManager = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
	            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	            
	            synchronized (this.connectionType) {	
	            	// The RSSI replaces the value only on WiFi, so on other connections the value
	            	// from updateSignalStrength is kept. A null WifiInfo leaves the no-signal
	            	// marker.
	            	if (this.connectionType.equalsIgnoreCase("WIFI")) {
	            		this.signalStrength = this.noSignalValue;
	            		if (wifiInfo != null) {
	            			this.signalStrength = wifiInfo.getRssi();
	            		}
	            	}
	            }
	            if (Config.debugEnabled) {
	            	log(this.tag, "AD8mocpNetworkSignalStrength:" + this.signalStrength);
	            }
        	} catch (SecurityException e) {
        		log(this.tag, "AD9" + "failed to get Network information. ", e);
        	}
        } else { 
            if (Config.debugEnabled) {
            	log(this.tag, "AD8Permission ACCESS_WIFI_STATE not granted, signal strength cannot be determined.");
            }
        }

		// A second active-network query supplies the subtype name. A missing or unavailable
		// network gives an empty subtype.
		try {
	        ConnectivityManager cm = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo ni = cm.getActiveNetworkInfo();
	        if (ni == null || ni.isAvailable() == false) {
	        	this.networkSubtype = "";
	        } else {
	        	this.networkSubtype = ni.getSubtypeName();
	        }
		} catch (SecurityException e) {
			this.networkSubtype = "";
			log(this.tag, "AE0failed to get Network information.", e);
		}
        synchronized (this.connectionType) {	
        	// On WiFi the subtype is overwritten with a fixed label, whatever the system reported.
        	if (this.connectionType.equalsIgnoreCase("WIFI")) this.networkSubtype = "802.11x";
        }
        
        if (isEnhanced) {
            // get the android version
            String version = Build.VERSION.RELEASE;
            // Keeps only the major and minor parts of the release, e.g. "4.4.2" gives "Android
            // 4.4", while a release with no dot such as "9" gives "Android 9".
            String [] parts = version.split("\\.");
            if (parts.length > 1) {
                this.osVersion = "Android " + parts[0] + "." + parts[1];
            } else {
                this.osVersion = "Android " + version;
            }

            // read cpu information
            this.cpuInfo = "";
            String ret = "";
            // Executes the command.
            try {
                final String COMMANDCPU = "/system/bin/cat";
                final String COMMANDCPUINFO = "/proc/cpuinfo";
                String[] processArgs = {COMMANDCPU, COMMANDCPUINFO};
                // Runs cat on /proc/cpuinfo as a child process and reads its standard output.
                Process process = new ProcessBuilder(processArgs).start();
                InputStream is = process.getInputStream();
                
                // Reads stdout.
                byte[] buffer = new byte[1024];
                while (is.read(buffer) != -1){
                    ret += (new String(buffer)).trim();
                }
                is.close();
                
                // Only the first line of the collected output is kept as the CPU description.
                String[] cpuInfoArr = ret.split("\n");
                if (cpuInfoArr.length > 0) {              
                    this.cpuInfo = cpuInfoArr[0];
                }
                if (Config.debugEnabled) {
                	log(this.tag, "AE2" + "/proc/cpuinfo:" + ret);
                }
                if (Config.debugEnabled) {
                	log(this.tag, "AE3mocvCPUInfo:" + this.cpuInfo);
                }
            } catch (IOException e) {
            	log(this.tag, "AE4" + "IOException reading cpuinfo", e);
                if (Config.debugEnabled) {
                	e.printStackTrace();
                }
            }

            // set Build data
            this.deviceModel = Build.MODEL;
            this.deviceManufacturer = Build.MANUFACTURER; 
        }
    }
    
    public void updateSignalStrength(int Strength, String from){
        synchronized (this.connectionType) {	
	        // A pushed value is ignored while on WiFi, where refresh() reads the RSSI instead. The
	        // from text only appears in the debug log.
	        if (this.connectionType.equalsIgnoreCase("WIFI") == false) {
	        	this.signalStrength = Strength;
	        }
        	if (Config.debugEnabled) {
        		AgentController.logDebug(this.tag, "AE5" + from + " ConnType:" + this.connectionType + " NetSig:" + this.signalStrength);
        	}
        }
    }
    
    private Point getScreenResolution()
    {
        // Starts from the stored size, so that size is returned if the reflective call fails; on
        // the first refresh the stored size is 0 by 0.
        Point result = new Point(this.screenWidth, this.screenHeight);

        // from API 13 on the raw display size is read via reflection
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            try
            {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");

                // The Integer results are unboxed. Any reflection failure is logged and leaves
                // result at the stored size.
                result.x = (Integer)mGetRawW.invoke(display);
                result.y = (Integer)mGetRawH.invoke(display);

            } catch (Exception e) {
       	    	log(this.tag, "AC2" + "Exception fetching raw screen resolution", e);
            	if (Config.debugEnabled) {
                    e.printStackTrace();
               }
           }
        }
        else
        {
            result.x = display.getWidth();
            result.y = display.getHeight();
        }
        return result;
    }

    public void setAppId(String newAppId) {
        this.appId = newAppId;
    }
    public void setSessionTime(long time) {
        this.sessionTime = time;
    }

    public String getAppId() {
        return this.appId;
    }

    public Long getSessionTime() {
        return this.sessionTime;
    }

    public Long getStartTimestamp() {
        return this.startTimestamp;
    }
    
    public String getConnectionType() {
    	// Read under the same lock that refresh() holds when it writes the field.
    	synchronized (this.connectionType) {
    		return this.connectionType;
    	}
    }
    
    @Override
    public String toString() {
    	String ln = "";
    	synchronized (this.connectionType) {
    		// Numbers such as timestamps, screen size and signal strength go in raw, while text
    		// fields pass through formatValue; a sessionTime that was never set prints as "null".
    		ln = "{" + "o:c|b:" + formatValue(this.appId) + "|c:" + this.startTimestamp + "|d:" + this.sessionTime + 
	            "|g:" + formatValue(this.connectionType) + "|h:" + formatValue(this.appName) + 
	            "|i:" + this.screenWidth + "|j:" + this.screenHeight + "|k:" + formatValue(this.connectionDetails) + 
	            "|n:" + formatValue(this.networkSubtype) + "|p:" + this.signalStrength + "|u:" + formatValue(this.osVersion) + 
	            "|v:" + formatValue(this.cpuInfo) + "|w:" + formatValue(this.deviceModel) + "|x:" + formatValue(this.deviceManufacturer) + 
	            "}";    		
    	}
    	return ln;
    }
}
