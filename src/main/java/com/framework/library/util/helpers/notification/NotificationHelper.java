/*
 * Posts and cancels app notifications through a single process-wide instance. showNotification
 * turns the app's Notification model into a high-priority big-text notification and registers its
 * channel on Android O and later. It then either promotes a RastreamentoService to the foreground
 * (Android P and later) or posts the notification with notify under the model's id.
 * cancelNotification removes a posted notification and, when a context is stored, also ends
 * foreground mode. The manager and context come from the first getInstance call.
 */
package com.framework.library.util.helpers.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.framework.tangerino.R;
import com.framework.tangerino.core.model.service.location.RastreamentoService;

public class NotificationHelper {

    private static NotificationHelper instance;
    private static NotificationManager mNotificationManager;
    /**
     * Id passed to startForeground; it keeps this value until the four-argument showNotification
     * replaces it, and the replacement sticks for later calls.
     */
    private int serviceID = 20190702;
    private Context context;

    private NotificationHelper(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later contexts are ignored, and the showNotification
     * methods use their own context argument for resources.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null)
            instance = new NotificationHelper(context);
        return instance;
    }

    public void showNotification(Context context, int serviceID, PendingIntent pendingIntent, Notification notification) {
        this.serviceID = serviceID;
        showNotification(context, pendingIntent, notification);
    }

    public void showNotification(Context context, PendingIntent pendingIntent, Notification notification) {
        try {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);


            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.setBigContentTitle(notification.getTitle());
            bigText.bigText(notification.getMessage());

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, notification.getChannelId())
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(icon)
                            .setSound(defaultSoundUri)
                            .setVibrate(new long[]{0, 100, 200, 300})
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentTitle(notification.getTitle())
                            .setContentText(notification.getMessage())
                            .setOngoing(!notification.isCancel())
                            .setAutoCancel(notification.isCancel());

            notificationBuilder.setStyle(bigText);

            if (pendingIntent != null)
                notificationBuilder.setContentIntent(pendingIntent);

            // From O on, the channel's settings govern and its vibration is off; below O, the
            // builder's earlier vibrate pattern is replaced instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(notification.getChannelId(), notification.getChannelName(), NotificationManager.IMPORTANCE_DEFAULT);

                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{-1});


                if (mNotificationManager != null)
                    mNotificationManager.createNotificationChannel(notificationChannel);
            } else {
                notificationBuilder.setVibrate(new long[]{-1});
            }

            if (mNotificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try{
                        // Only a RastreamentoService context is moved to the foreground; if
                        // startForeground throws, the same notification is posted normally
                        // instead.
                        if(context instanceof RastreamentoService){
                            ((Service)context).startForeground(serviceID, notificationBuilder.build());
                        }else {
                            mNotificationManager.notify(notification.getId(), notificationBuilder.build());
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        mNotificationManager.notify(notification.getId(), notificationBuilder.build());
                    }

                } else
                    mNotificationManager.notify(notification.getId(), notificationBuilder.build());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Casting the stored context to Service fails for any other context type; the outer catch then
     * swallows the error after cancel has already run.
     */
    public void cancelNotification(Integer notificationId) {
        try {
            if (mNotificationManager != null) {
                mNotificationManager.cancel(notificationId);

                if(context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    ((Service)context).stopForeground(notificationId);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
