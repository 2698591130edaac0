/*
 * Handles GCM intents handed over by GcmBroadcastReceiver, on the IntentService worker thread. For
 * each intent it opens the database and reads profile row 1. If that profile has notifications
 * enabled, it posts a notification chosen by message type. Send-error and deleted types post a
 * text notification that dumps the extras. A normal message reads its Title, Message and img
 * extras. With an img URL it downloads the picture and shows a big-picture notification; without
 * one it posts a text notification. The wake lock is then released and the database is closed.
 */
package com.evvovo.main.GCM;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.Commons.DatabaseHelper;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.UserViewModel;
import com.evvovo.main.notification.BigPictureNotification;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class GcmIntentService extends IntentService {
/**
 * Opened at the start of each onHandleIntent and closed at its end.
 */
DatabaseHelper myDb;
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        openDB();
        if (!extras.isEmpty()) {

            // Profile row 1 holds the notification switch, which gates every notification type
            // below.
            UserViewModel userViewModel = myDb.getProfileInfo(1L);
            // Only notify when the user has notifications enabled
            if(userViewModel.getNotifications())
            {


            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                SendNotification("Error","Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                SendNotification("Deleted","Deleted messages on server: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
               String To = extras.getString("To");
               String Title = extras.getString("Title");
               String Message = extras.getString("Message");
               String img = extras.getString("img");
                sendNotification(Title,Message,img);
            }
            }
        }
        // Releases the wake lock the receiver took when starting this service. It is skipped if
        // anything above throws.
        GcmBroadcastReceiver.completeWakefulIntent(intent);

        closeDB();
    }



    private void sendNotification(String Title,String Message,String img) {
        // A missing img gives a plain text notification. A URL that fails to download still goes
        // the image route with a null bitmap.
        if(img != null) {
            Bitmap bitmap = this.getImageFromUrl(img);
            sendImageNotification(Title, Message, bitmap);
        }else
        {
            SendNotification(Title, Message);
        }

    }
    private void sendImageNotification(String Title,String Message,Bitmap bitmap) {
        BigPictureNotification bpn = new BigPictureNotification(getApplicationContext(),Title,Message,Message);
        bpn.setImages(getSmallIcon(),getLargeIcon(),bitmap);
        bpn.setIntent(MainActivity.class, 0);
        try {
            // If ValuesMissingException is thrown, the trace is printed and no notification is
            // shown.
            bpn.showNotification(getRandomNumber());
        } catch (BigPictureNotification.ValuesMissingException e) {
            e.printStackTrace();
        }
    }
    private int getRandomNumber(){
        // Math.random() is in [0,1), so d is in [1,5001) and the cast gives 1..5000; e.g. 0.99995
        // gives 5000.75, which becomes 5000. Equal ids replace an earlier notification.
        double d = (Math.random() * 5000) + 1;
        return (int)d;
    }
    private void SendNotification(String Title,String Message) {
        NotificationManager mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Clears every notification this app has posted, including earlier image notifications,
        // before posting the new one.
        mNotificationManager.cancelAll();
        Intent notificationIntent = new Intent(this, MainActivity.class);

        notificationIntent.putExtra("From", "Notification");
        // Request code 0 and flags 0 match any existing PendingIntent for the same MainActivity
        // intent, whose extras are always the same "From" value.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this).setContentTitle(Title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(Message))
                .setSmallIcon(getSmallIcon())
                .setLargeIcon(getLargeIcon())
                .setContentText(Message).setAutoCancel(true);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(getRandomNumber(), mBuilder.build());

    }

    /**
     * Returns null on IOException or when the stream cannot be decoded as an image.
     */
    private Bitmap getImageFromUrl(String urlStr) {
        Bitmap image = null;
        try {
            URL url = new URL(urlStr);
            InputStream in = url.openConnection().getInputStream();
            try {
                image = BitmapFactory.decodeStream(in);
            } finally {
                // The finally block closes the stream even if decoding throws.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
    private int getSmallIcon() {
        return R.drawable.notification_small_icon;
    }

    private Bitmap getLargeIcon() {

        // Decodes the launcher icon again on every call; the result is not cached.
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
               R.drawable.ic_launcher);
        return largeIcon;
    }

    private void openDB() {


        myDb = new DatabaseHelper(getApplicationContext());
        myDb.open();
    }
    private void closeDB() {
        myDb.close();
    }
}
