/*
 * Small file and external-storage helpers that report failure as false or null instead of
 * throwing. getExternalStoragePath builds on isExternalStorageMounted and also requires the
 * directory to exist and be writable.
 */
package com.dradatro.android.common.util;

import android.os.Environment;

import java.io.File;

public final class StorageUtils
{
    public static boolean isExternalStorageMounted(){
    	String state = Environment.getExternalStorageState();
    	// Only null and the five listed states give false; any other state, such as mounted or
    	// checking, counts as mounted.
    	return state == null || 
    		state.equals(Environment.MEDIA_NOFS) ||
    		state.equals(Environment.MEDIA_REMOVED) || 
    		state.equals(Environment.MEDIA_UNMOUNTED) ||
    		state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) ||
    		state.equals(Environment.MEDIA_SHARED) ? false : true;
    }
    
    public static boolean createDirectory(String path){
    	boolean mkdirs = false;
    	File f = null;
    	try{
    		f = new File(path);
    		// mkdirs returns false when the directory already exists, so an existing path reports
    		// false. A null path throws inside the try and also yields false.
    		mkdirs = f.mkdirs();
    	} catch (Exception e) {
    		mkdirs = false;
    	}
    	return mkdirs;
    }
    
	public static final String getExternalStoragePath(){
		String path = null;
		File ext = null;
		
		if (isExternalStorageMounted()){
			ext = Environment.getExternalStorageDirectory();
			if (ext != null){
				if (ext.exists() && ext.canWrite()){
					path = ext.getPath();
				}
			}
		}
		return path;
	}
	
    public static boolean fileExists(String path){
    	boolean exists = false;
    	if (!StringUtils.isNullOrEmpty(path)){
    		try{
	    		File f = new File(path);
	    		exists = f.exists();
    		} catch (Exception e) {
    			exists = false;
    		}
    	}
    	return exists;
    }
}
