package com.dradatro.android.common.s3.download;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

/**
 * This class displays a progress notification bar
 **/
public class ProgressBarNotification {
    /** The id of the notification */
    private final int notificationId;

    /** Application context */
    private final Context context;

    /**
     * Held besides the application context.
     */
    private final Service service;

    /**
     * Contains the current progress.
     */
    private volatile int progress = 0;

    /** The builder object used to generate a notification */
    private final NotificationCompat.Builder builder;


    private ProgressBarNotification.ProgressBarNotificationTexts texts;

    private boolean completed = false;

    public static class ProgressBarNotificationTexts implements Parcelable {
        private String subtitle = "";
        private String title = "";
        private String text = "";
        private String subtitleCompleted = "";
        private String textCompleted = "";
        private String titleCompleted = "";
        private String titleFailed = "";
        private String textFailed = "";

        public ProgressBarNotificationTexts() {

        }

        public int describeContents() {
            return 0;
        }

        /**
         * Turns null into "" so every field is written and the reading order stays aligned; a null
         * therefore reads back as an empty string.
         */
        private final void writeNullableString(Parcel out, String s) {
            if (s == null) {
                s = "";
            }

            out.writeString(s);
        }

        /**
         * The write order differs from the field declaration order; the Parcel constructor reads
         * in this same order, and both must change together.
         */
        public void writeToParcel(Parcel out, int flags) {
            writeNullableString(out, title);
            writeNullableString(out, subtitle);
            writeNullableString(out, subtitleCompleted);
            writeNullableString(out, text);
            writeNullableString(out, titleCompleted);
            writeNullableString(out, textCompleted);
            writeNullableString(out, textFailed);
            writeNullableString(out, titleFailed);
        }

        /**
         * Reads in exactly the order writeToParcel writes; swapping any two lines would mix up the
         * texts.
         */
        public ProgressBarNotificationTexts(Parcel in) {
            this.title = in.readString();
            this.subtitle = in.readString();
            this.subtitleCompleted = in.readString();
            this.text = in.readString();
            this.titleCompleted = in.readString();
            this.textCompleted = in.readString();
            this.textFailed = in.readString();
            this.titleFailed = in.readString();
        }

        public static final Parcelable.Creator<ProgressBarNotificationTexts> CREATOR = new ProgressBarNotificationTextsCreator();
    }

    /**
     * Initializes a new {@code ProgressBarNotification} object.
     *
     * @param service           the service that shows this notification; its application context is used.
     * @param id                the id of this notification.
     * @param activityClass     the {@code Class} object of the activity that will be started
     *                          when the user clicks on this notification. Can be {@code null} if
     *                          you don't want to show such an intent.
     * @param texts             the texts of the notification; empty texts are used if {@code null}.
     **/
    public ProgressBarNotification(Service service, int id, Class<? extends Activity> activityClass, ProgressBarNotification.ProgressBarNotificationTexts texts) {
        this.service = service;
        this.context = service.getApplicationContext();
        this.notificationId = id;

        // Building of notification
        this.builder = new NotificationCompat.Builder(this.context);

        // optionally set pending intent if activityClass is set
        if (activityClass != null) {
            Intent notificationIntent = new Intent(this.context, activityClass);
            // FLAG_ACTIVITY_SINGLE_TOP reuses the activity when it is already on top instead of
            // starting a second copy.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Request code 0 and no update flag mean another PendingIntent for the same activity
            // intent from this app is reused rather than replaced.
            PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            this.builder.setContentIntent(contentIntent);
        }

        // fall back to empty texts
        this.texts = texts;
        if (this.texts == null) {
            this.texts = new ProgressBarNotificationTexts();
        }
    }
}
