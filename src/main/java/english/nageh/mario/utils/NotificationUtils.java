/*
 * Builds and posts push notifications, with a picture when an image URL loads, and offers helpers
 * for sound, background detection, clearing and time parsing. showNotificationMessage wraps the
 * caller's intent in a PendingIntent, picks the big-picture or plain path from the image URL, then
 * plays a bundled sound. Both paths fill the same builder, create the high-importance channel on
 * Android O and later, and post under a fixed id per path. getBitmapFromURL downloads on the
 * calling thread, so the picture path blocks until the image arrives or fails.
 */
package english.nageh.mario.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import english.nageh.mario.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationUtils {

    private static String TAG = "NotificationUtils";

    private Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(final String title, final String message, final String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    public void showNotificationMessage(final String title, final String message, final String timeStamp, Intent intent, String imageUrl) {
        // Check for empty push message
        if (TextUtils.isEmpty(message))
            return;

        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target activity forward,
        // closing activities above it, and hands it the intent instead of starting a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier PendingIntent with that
        // code, so only the newest notification's intent stays usable.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        mContext,
                        0,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                );

        // Must equal the channel id created in both show methods, or on Android O and later the
        // notification is not displayed.
        String CHANNEL_ID = "Chanel_Turkish";

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID);

        final Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/raw/notification");

        if (!TextUtils.isEmpty(imageUrl)) {

            // A non-empty imageUrl that is not a web URL passes none of the branches, so neither a
            // notification nor a sound follows.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {

                // A failed download or a body that does not decode gives null, which falls back to
                // the plain notification.
                Bitmap bitmap = getBitmapFromURL(imageUrl);

                if (bitmap != null) {
                    showBigNotification(bitmap, builder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent, alarmSound);
                    playNotificationSound();
                } else {
                    showSmallNotification(builder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent, alarmSound);
                    playNotificationSound();
                }
            }
        } else {
            showSmallNotification(builder, R.mipmap.ic_launcher, title, message, timeStamp, resultPendingIntent, alarmSound);
            playNotificationSound();
        }
    }

    private void showSmallNotification(NotificationCompat.Builder builder, int icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Inbox style with a single line shows the full message when the notification is expanded.
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);


        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(resultPendingIntent);
        builder.setSmallIcon(R.drawable.ic_marker);
        builder.setStyle(inboxStyle);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setWhen(getTimeMilliSec(timeStamp));
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icon));
        builder.setContentText(message);

        // Creating a channel whose id already exists does not duplicate it, so this runs on every
        // call.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "Chanel_Turkish";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "This Chanel for Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }


        // Priority only counts before O; from O on, the channel's IMPORTANCE_HIGH decides how the
        // notification appears.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        Notification notification = builder.build();

        // Fixed id 100 makes each plain notification replace the previous plain one; pictures use
        // 101, so one of each can be visible at once.
        notificationManager.notify(100, notification);
    }

    private void showBigNotification(Bitmap bitmap, NotificationCompat.Builder builder, int icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // Html.fromHtml turns the message into plain text for the expanded summary, while
        // setContentText below keeps the message as given.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);

        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_marker);
        builder.setContentTitle(title);
        builder.setContentIntent(resultPendingIntent);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setStyle(bigPictureStyle);
        builder.setWhen(getTimeMilliSec(timeStamp));
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icon));
        builder.setContentText(message);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "Chanel_Turkish";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "This Chanel for Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        Notification notification = builder.build();

        notificationManager.notify(101, notification);
    }

    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the body is not an image; connection or read failures
            // return null through the catch.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/raw/notification");
            // Any failure while loading or playing the sound is printed and ignored, so it never
            // stops the notification.
            RingtoneManager.getRingtone(mContext, alarmSound).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppIsInBackground(Context context) {
        // Starts as true, so the app counts as in background unless a match is found.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Above API 20 the app is in the foreground when a running process with
        // IMPORTANCE_FOREGROUND lists this package; older releases compare the package of the top
        // activity in the most recent task.
        if (android.os.Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList)
                        if (activeProcess.equals(context.getPackageName()))
                            isInBackground = false;
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName()))
                isInBackground = false;
        }

        return isInBackground;
    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, both the plain one and the picture one.
        notificationManager.cancelAll();
    }

    public static long getTimeMilliSec(String timeStamp) {
        // Parsed in the device's default time zone; text that does not match yyyy-MM-dd HH:mm:ss
        // yields 0, which setWhen then receives as the epoch.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(timeStamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
