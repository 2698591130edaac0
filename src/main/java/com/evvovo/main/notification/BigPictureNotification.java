/*
 * Builds and posts a system notification from the title, message and summary text given at
 * construction. Callers set the icons with either setImages overload, optionally add a tap target
 * with setIntent and a custom sound, then call showNotification. From Jelly Bean on it posts an
 * expanded big-picture notification showing bigImage and the summary; on older versions it posts a
 * plain one. Both paths check the icons first and throw ValuesMissingException instead of posting
 * when they are unset.
 */
package com.evvovo.main.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

public class BigPictureNotification {

    private Context context;
    private Bitmap largeIcon;
    private Bitmap bigImage;
    private Uri notificationSound;
    private String title, message, summaryText;
    private int smallIcon ;
    private PendingIntent pendingIntent;

    /**
     * Wraps an Intent for actionClass in a PendingIntent that launches that activity; until this
     * is called pendingIntent is null and the notification gets no content intent.
     */
    public void setIntent(Class actionClass, int requestCode){
        Intent intent = new Intent(context, actionClass);
        pendingIntent = PendingIntent.getActivity(context, requestCode, intent, 0);
    }
    public BigPictureNotification(Context context, String title, String message, String summaryText) {
         this.context = context;
        this.title = title;
        this.message = message;
        this.summaryText = summaryText ;
     }


    /**
     * Decodes both drawable resources into bitmaps right away; one that cannot be decoded yields
     * null, which later makes showNotification throw.
     */
    public void setImages(int smallIcon, int largeIcon, int bigImage){
         this.smallIcon = smallIcon ;
         this.largeIcon = getBitmap(largeIcon);
         this.bigImage = getBitmap(bigImage);
    }

    public void setImages(int smallIcon, Bitmap largeIcon, Bitmap bigImage){
        this.smallIcon = smallIcon ;
        this.largeIcon = largeIcon;
        this.bigImage = bigImage;
    }

    public void setNotificationSound(Uri notificationSound){
        this.notificationSound = notificationSound ;
    }

    private NotificationManager getNotificationManager(){
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    private Bitmap getBitmap(int drawable){
        return BitmapFactory.decodeResource(context.getResources(), drawable);

    }

    /**
     * Falls back to the system default notification sound when no sound, or null, was set.
     */
    private Uri getNotificationSound(){
        if(notificationSound == null){
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        return notificationSound;
    }

    /**
     * Posting again with the same notificationId replaces the earlier notification instead of
     * adding a second one.
     */
    public void showNotification(int notificationId)  throws ValuesMissingException{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getNotificationManager().notify(notificationId, bigImageNotification());
        } else{
            getNotificationManager().notify(notificationId, messageNotification());
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification bigImageNotification() throws ValuesMissingException {

        // A smallIcon of 0 is the field's default, meaning setImages was never called; this style
        // needs all three images.
        if (smallIcon == 0 || largeIcon == null || bigImage == null){
            throw new ValuesMissingException("Check values entered. Icons or Intent Missing");
        }

        Notification notification = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(smallIcon)
                 .setLargeIcon(largeIcon)
                .setSound(getNotificationSound())
                .setContentIntent(pendingIntent)
                .setStyle(new Notification.BigPictureStyle()
                        .bigPicture(bigImage)
                        .setSummaryText(summaryText))
                .build();

               // Lights are requested only from Lollipop on, while auto-cancel, applied on every
               // version, dismisses the notification when tapped.
               if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        return notification;
    }


    /**
     * Fallback before Jelly Bean: bigImage and summaryText go unused, so only smallIcon and
     * largeIcon are checked, and the older getNotification call builds the result.
     */
    private Notification messageNotification() throws ValuesMissingException {

        if (smallIcon == 0 || largeIcon == null ){
            throw new ValuesMissingException ("Check the values entered. Icons missing");
        }

        return new Notification.Builder (context)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(smallIcon)
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .setSound(getNotificationSound())
                .setContentIntent(pendingIntent)
                .getNotification();
    }


     /**
      * A non-static inner class, so each instance belongs to a BigPictureNotification; its
      * constructor is package-private.
      */
     public class ValuesMissingException extends Exception {

        ValuesMissingException(String message){
            super(message);
        }
    }

}
