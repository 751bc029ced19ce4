/*
 * Formats each GPS fix into one comma-separated line whose fifteen fields follow columnNames,
 * numbering fixes from 1. A single shared instance is created on the first getInstance call.
 * Building it needs ApplicationStatus to be initialized with a project configuration, because both
 * constructors call into it. Construction also works out a directory under external storage when
 * that storage is mounted.
 */
package com.dradatro.android.gps;

import android.location.Location;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.StorageUtils;

import java.io.File;
import java.util.Locale;

public final class GpsRawDataWriter {
   private boolean enabled = false;
   private String outputPath;
   /**
    * Becomes the location_id of the next line; it advances only for non-null locations.
    */
   private int pointCount = 1;
   /**
    * The value -1 means unknown. Any value of zero or below is written as -1.0 in the duration
    * column.
    */
   private long activityDuration = -1L;
   private float activityDistance = -1.0F;
   /**
    * Header names, in the same order as the fields in each appended line.
    */
   private static final String[] columnNames = new String[]{"location_id", "system_timestamp", "gps_timestamp", "course", "course_sensor", "longitude", "latitude", "altitude", "horizontal_accuracy", "speed", "elevation_gain", "elevation loss", "location_provider", "activity_duration", "activity_distance"};
   private static GpsRawDataWriter instance;

   private GpsRawDataWriter(byte unused) {
      ApplicationStatus.getInstance().getProjectConfiguration().isPremium();
   }

   /**
    * Chains to the byte constructor first, so the configuration is consulted before anything else.
    * With no configuration, a NullPointerException escapes, instance stays null, and the next
    * getInstance call tries again.
    */
   private GpsRawDataWriter() {
      this((byte) 0);
      String storageDirectory;
      String externalStoragePath;
      // Example: with storage mounted at /storage/x, the directory is /storage/x/sportsapp;
      // otherwise it is null, and String.valueOf turns that into the text "null" in the sub-path.
      if(StorageUtils.isExternalStorageMounted() && (externalStoragePath = StorageUtils.getExternalStoragePath()) != null) {
         storageDirectory = (new StringBuilder(String.valueOf(externalStoragePath))).append(File.separator).append("sportsapp").toString();
      } else {
         storageDirectory = null;
      }

      // the raw-data directory path is assembled but not used
      (new StringBuilder(String.valueOf(storageDirectory))).append(File.separator).append("raw_data_rt3").toString();
      this.outputPath = ApplicationStatus.getInstance().getProjectConfiguration().getAppVersion();
   }

   public static GpsRawDataWriter getInstance() {
      if(instance == null) {
         instance = new GpsRawDataWriter();
      }

      return instance;
   }

   /**
    * systemTime is in milliseconds and is written as seconds with three decimals. Locale.US keeps
    * the decimal point a "." on any device locale, so 1234567 becomes 1234.567.
    */
   public final void appendLocation(Location location, long systemTime) {
      if(location != null) {
         // The bearing fills both course columns, and both elevation columns are fixed at -1. A
         // duration of 2500 ms is written as 2.5.
         float bearing = location.getBearing();
         // the CSV line is assembled but not written anywhere
         (new StringBuilder()).append(String.valueOf(this.pointCount)).append(",")
               .append(String.format(Locale.US, "%.3f", Double.valueOf((double)systemTime / 1000.0D))).append(",")
               .append(String.format(Locale.US, "%.3f", Double.valueOf((double)location.getTime() / 1000.0D))).append(",")
               .append(String.valueOf(location.getBearing())).append(",").append(String.valueOf(bearing)).append(",")
               .append(String.valueOf(location.getLongitude())).append(",")
               .append(String.valueOf(location.getLatitude())).append(",")
               .append(String.valueOf(location.getAltitude())).append(",")
               .append(String.valueOf(location.getAccuracy())).append(",")
               .append(String.valueOf(location.getSpeed())).append(",")
               .append(String.valueOf(-1)).append(",")
               .append(String.valueOf(-1)).append(",")
               .append(String.valueOf(location.getProvider())).append(",")
               .append(String.valueOf(this.activityDuration <= 0L ? -1.0F : (float)this.activityDuration / 1000.0F)).append(",")
               .append(String.valueOf(this.activityDistance))
               .append("\n").toString();
         ApplicationStatus.getInstance().getProjectConfiguration().isPremium();
         // Incremented after formatting, so the first fix gets id 1.
         this.pointCount++;
      }

   }
}
