/*
 * Runs as a bound and started Android service that holds a queue of pending download files plus
 * the file in progress, and reports them to listeners in the app. onStartCommand reads the
 * credentials, bucket and notification settings from the starting intent, then builds the client
 * object and the progress notification. getRemainingFiles merges the current file with the queue.
 * broadcastDownloadList sends that merged list as a local broadcast, and onRebind repeats the
 * broadcast when the broadcastOnRebind flag is set.
 */
package com.dradatro.android.common.s3.download;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.a.a.d;
import com.a.e.a.c.a_2;
import com.dradatro.android.common.util.LocalBinder;
import com.dradatro.android.common.util.logging.AppLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AmazonDownload extends Service {
   private static final String TAG = AmazonDownload.class.getSimpleName();

   // s3 service
   private a_2 s3Client;
   private String accessKey;
   private String secret;
   private String bucket;

   // notifications and broadcast intents
   private ProgressBarNotification progressNotification;
   private int notificationIconId;
   private Context context;
   private LocalBinder<AmazonDownload> binder;
   private Handler handler;

   // list of to-be-downloaded and completed files
   private volatile ConcurrentLinkedQueue<DownloadFile> pendingFiles = new ConcurrentLinkedQueue<DownloadFile>();
   private ArrayList<DownloadFile> files = new ArrayList<DownloadFile>();

   // flags
   private volatile boolean broadcastOnRebind = false;
   private volatile boolean running = false;

   // the current downloading file
   private volatile DownloadFile currentFile;

   @Override
   public void onCreate() {
      super.onCreate();

      context = this.getApplicationContext();
      context = context.getApplicationContext();

      binder = new LocalBinder<AmazonDownload>(this);
      handler = new Handler();
   }

   /**
    * Combined list of the remaining files
    *
    * @return the current file (unless it is still enqueued) followed by all enqueued files
    */
   public ArrayList<DownloadFile> getRemainingFiles() {
      // This local list hides the files field and is built fresh on each call.
      ArrayList<DownloadFile> files = new ArrayList<DownloadFile>();

      // The current file is skipped when a queued entry has the same download URI. For example,
      // current A with queue [A, B] gives [A, B], and current A with queue [B, C] gives [A, B, C].
      if (currentFile != null && !containsFile(pendingFiles, currentFile)) {
         files.add(currentFile);
      }

      // Takes a snapshot of the queue, so later enqueues or polls don't change the returned list.
      files.addAll(new ArrayList<DownloadFile>(pendingFiles));

      AppLogger.debug(TAG, "### getRemainingFiles: " + files.size());

      return files;
   }

   /**
    * Checks whether a file is contained in the provided collection of files
    *
    * @param files collection of {@link DownloadFile}s to be examined
    * @param file  the file to be searched for
    * @return true if a file with the same download uri was found, false otherwise
    */
   private boolean containsFile(Collection<DownloadFile> files, DownloadFile file) {
      if (file == null) {
         return false;
      }

      if (files == null || files.isEmpty()) {
         return false;
      }

      for (DownloadFile downloadFile : files) {
         // Only the download URI is compared, so entries that differ in progress, local URI or key
         // still count as the same file.
         if (file.getDownloadUri().equals(downloadFile.getDownloadUri())) {
            return true;
         }
      }

      return false;
   }

   /**
    * Broadcasts all enqueued but not yet downloaded files
    */
   private final void broadcastDownloadList() {
      Intent intent = new Intent("messageDownloadList");

      ArrayList<DownloadFile> messages = this.getRemainingFiles();

      Bundle bundle = new Bundle();
      // Receivers read the list back with getParcelableArrayList under the key
      // currentDownloadList, from an intent with the action messageDownloadList.
      bundle.putParcelableArrayList("currentDownloadList", messages);
      intent.putExtras(bundle);

      LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
   }

   @Override
   public IBinder onBind(Intent intent) {
      return binder;
   }

   @Override
   public boolean onUnbind(Intent intent) {
      // Returning true makes the system call onRebind, not onBind, when a client binds again after
      // all clients have unbound.
      return true;
   }

   @Override
   public void onRebind(Intent intent) {
      if (broadcastOnRebind) {
         broadcastDownloadList();
      }

      super.onRebind(intent);
   }

   /**
    * This is created during field initialisation with this service, so it exists before onCreate
    * runs.
    */
   private final com.a.e.a.b.a_2 transferListener = new TransferProgressListener(this);

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {

      super.onStartCommand(intent, flags, startId);

      // A null intent, which a sticky service can receive when the system restarts it, leaves the
      // earlier settings unchanged.
      if (intent != null) {
         accessKey = intent.getStringExtra("accessKey");
         this.secret = intent.getStringExtra("secret");
         bucket = intent.getStringExtra("bucket");

         // setup s3 connection
         s3Client = new a_2(new d(accessKey, this.secret));

         // Notifications are on unless the intent sets this extra to false.
         boolean notificationEnabled = intent.getBooleanExtra("notificationEnabled", true);

         if (notificationEnabled) {
            ProgressBarNotification.ProgressBarNotificationTexts texts = intent.getParcelableExtra("notificationTexts");
            notificationIconId = intent.getIntExtra("notificationIconId", 0);

            Class<? extends Activity> klazz = null;

            String klazzName = intent.getStringExtra("notificationStartActivity");
            if (klazzName != null) {
               try {
                  // The name must be a fully qualified class name. If it isn't found, klazz stays
                  // null and the notification opens nothing on tap.
                  klazz = (Class<? extends Activity>) Class.forName(klazzName);
               } catch (ClassNotFoundException e) {
                  AppLogger.error(TAG, "onStartCommand, class not found: " + klazzName);
               }
            }

            // Only the first enabled start creates the notification, with id 1033. Later intents
            // with other texts or another activity keep the existing one, unless a disabled intent
            // cleared it in between.
            if (progressNotification == null) {
               progressNotification = new ProgressBarNotification(this, 1033, klazz, texts);
            }

         } else {
            progressNotification = null;
         }
      }

      // START_STICKY asks the system to restart the service after it is killed, possibly with a
      // null intent.
      return START_STICKY;
   }

}
