/*
 * Receives push messages and turns each data payload into a stored notification record and a
 * system notification; chat pushes are also saved to the local message store. onMessageReceived
 * picks a title from notification_type and writes a NotificationPojo through DBNotification. It
 * then calls showNotification, which posts a notification that opens MainActivity. The database
 * helpers are field-initialized with this service as their context, and the message store in the
 * public static field is replaced on every push.
 */
package com.jalnono.apel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.jalnono.apel.activity.DBController;
import com.jalnono.apel.activity.DBNotification;
import com.jalnono.apel.activity.DbMessage;
import com.jalnono.apel.activity.MainActivity;
import com.jalnono.apel.utility.Message;
import com.jalnono.apel.utility.NotificationPojo;

import java.util.Date;
import java.util.HashMap;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {


    HashMap<String, String> queryValues;
    /**
     * Built when the service object is constructed, each taking the service as its Context.
     */
    DBNotification controller = new DBNotification(this);
    DBController controller2 = new DBController(this);
    HashMap<String, String> userDetail;
    /**
     * Static, so the instance made by the latest push can be reached from other classes.
     */
    public static DbMessage dbmsg;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Every value comes from the data map; a key absent from the push yields null.
        String notification_type = remoteMessage.getData().get("notification_type");
        String str_user_id = remoteMessage.getData().get("str_user_id");
        String str_user_image = remoteMessage.getData().get("str_user_image");
        String str_user_message = remoteMessage.getData().get("message");
        String str_user_name = remoteMessage.getData().get("str_user_name");
        String str_login_type = remoteMessage.getData().get("str_login_type");
        // Stored and shown with its spaces decoded; a push without a message has empty text
        String str_message_text = str_user_message == null ? "" : str_user_message.replaceAll("%20", " ");
        dbmsg = new DbMessage(this);
        // Every stored record starts out unseen.
        String str_is_seen = "no";
        // Stays empty for a missing or unrecognised type, which gives the notification an empty
        // title.
        String notfication_header = "";
        // Calling equals on the constant tolerates a null type, which then matches no branch.
        if ("like".equals(notification_type)) {
            notfication_header = "New Like";
        } else if ("comment".equals(notification_type)) {
            notfication_header = "New Comment";
        } else if ("follow".equals(notification_type)) {
            notfication_header = "You Have New Follower";
        } else if ("message".equals(notification_type)) {
            // Chat pushes use the sender's name as the title.
            notfication_header = str_user_name;
            String messagetype = "text";

            // The local user's id becomes the receiver and the pushing user the sender, stamped
            // with the current time in epoch milliseconds; the message stored here is the raw
            // text, not the %20-decoded version.
            userDetail = controller2.getDetails();
            String myuserid = userDetail.get("strUserId");
            Date todaydate = new Date();
            String date = String.valueOf(todaydate.getTime());
            System.out.println("TO=" + myuserid);
            System.out.println("From=" + str_user_id);
            dbmsg.addMessage(new Message(str_user_name, str_user_message, myuserid, str_user_id, date, str_login_type, "individual", "no", "", str_user_image, "no", messagetype));

        } else if ("admin".equals(notification_type)) {
            notfication_header = "Apel Smart Kampus";
        }

        NotificationPojo p = new NotificationPojo();
        p.setStrUserId(str_user_id);
        p.setStrUserName(str_user_name);
        p.setStrNotificationType(notification_type);
        p.setStrUserImage(str_user_image);
        p.setStrMessageText(str_message_text);
        p.setStrIsSeen(str_is_seen);
        p.setStrLoginType(str_login_type);
        System.out.println("Message Text=" + str_message_text);
        // Each push, whatever its type, is stored as a notification record before it is shown.
        controller.AddNotification(p);
        System.out.println("Login Type=" + str_login_type);

        showNotification(str_message_text, notfication_header);

    }

    private void showNotification(String message, String notificationType) {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent, updating it
        // rather than creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setContentTitle(notificationType)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new push replace the previous notification instead of
        // stacking.
        manager.notify(0, builder.build());
    }
}
