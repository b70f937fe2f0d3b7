/*
 * Feeds push data into the app's FirebaseMessagingService and follows it into the system
 * notification, the local DBNotification and DbMessage stores, and the notification and message
 * screens. It also follows a reply back to the server through MessageIntentService. push() builds
 * a data map as if sent by the SARI user and hands it straight to onMessageReceived. tap() and
 * click() drive the AlertDialog a list row opens, idling the main looper after each button press
 * so its handler runs before the assertions.
 */
package com.jalnono.apel;

import static com.jalnono.apel.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.jalnono.apel.activity.DBNotification;
import com.jalnono.apel.activity.DbMessage;
import com.jalnono.apel.activity.MainActivity;
import com.jalnono.apel.activity.MessageIntentService;
import com.jalnono.apel.activity.MyMessagesActivity;
import com.jalnono.apel.activity.NotificationActivity;
import com.jalnono.apel.activity.ProfileActivity;
import com.jalnono.apel.utility.Message;
import com.jalnono.apel.utility.NotificationPojo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Application context used for the notification manager, the local stores and string
     * resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        signInBudi();
    }

    @Test
    public void pushStoresLikeAndMessageAndPostsASystemNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Message text is given percent-encoded, "%20" for a space, and the assertions expect it
        // stored decoded ("Halo Budi").
        push("like", "menyukai%20artikel");
        // Both pushes are read from notification id 0. The second one therefore replaces the
        // first, and for a message the title becomes the sender's name.
        assertEquals("New Like", shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        push("message", "Halo%20Budi");
        assertEquals(SARI_NAME, shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        List<NotificationPojo> stored = new DBNotification(app).getAllData();
        // Both pushes are stored in arrival order. Only the "message" push is also kept in
        // DbMessage.
        assertEquals(2, stored.size());
        assertEquals("like", stored.get(0).getStrNotificationType());
        assertEquals("Halo Budi", stored.get(1).getStrMessageText());
        List<Message> messages = new DbMessage(app).getAllMessages();
        assertEquals(1, messages.size());
        assertEquals(SARI_ID, messages.get(0).getFromId());
        assertEquals(BUDI_ID, messages.get(0).getToId());
    }

    @Test
    public void notificationFromTheMenuOpensTheSendersProfile() {
        push("follow", "mengikuti%20anda");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_notification);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.notificationList);
        assertEquals(1, list.getAdapter().getCount());
        // The positive button of the dialog for the tapped notification must open the sender's
        // profile, marked as not the user's own.
        click(tap(list, 0), DialogInterface.BUTTON_POSITIVE);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("0", profile.getStringExtra("isMine"));
        assertEquals(SARI_ID, profile.getStringExtra("strUserId"));
    }

    @Test
    public void deletingANotificationRemovesItFromTheStoreAndTheList() {
        push("like", "menyukai");
        push("follow", "mengikuti");
        // Built without an intent, which shows this screen reads everything from the local store.
        ListView list = Robolectric.buildActivity(NotificationActivity.class).setup().get().findViewById(R.id.notificationList);
        // The negative button deletes the tapped notification, the first, "like". The store and
        // the shown list must both be left with only "follow".
        click(tap(list, 0), DialogInterface.BUTTON_NEGATIVE);
        List<NotificationPojo> left = new DBNotification(app).getAllData();
        assertEquals(1, left.size());
        assertEquals("follow", left.get(0).getStrNotificationType());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("follow", ((NotificationPojo) list.getAdapter().getItem(0)).getStrNotificationType());
    }

    @Test
    public void replyFromMessagesReachesTheServerAsAMessageToTheSender() {
        push("message", "Halo%20Budi");
        // Opens the messages screen with the intent its drawer entry starts, as fromDrawer returns
        // it.
        MyMessagesActivity screen = Robolectric.buildActivity(MyMessagesActivity.class,
                fromDrawer(app.getString(R.string.drawer_item_messages))).setup().get();
        ListView list = screen.findViewById(R.id.messageList);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(SARI_NAME, ((TextView) row.findViewById(R.id.message_sender)).getText().toString());
        assertEquals("Halo Budi", ((TextView) row.findViewById(R.id.message_text)).getText().toString());

        click(tap(list, 0), DialogInterface.BUTTON_POSITIVE);
        // Confirming with the reply field still empty must start no service.
        assertNull("an empty reply is not sent", shadowOf(screen).getNextStartedService());

        String text = "Balasan " + System.nanoTime();
        // Each tap opens a new dialog. The reply text goes into the first EditText found in its
        // view tree.
        AlertDialog reply = tap(list, 0);
        ((EditText) find(reply.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        click(reply, DialogInterface.BUTTON_POSITIVE);
        Intent sent = shadowOf(screen).getNextStartedService();
        // The started service does not run by itself under Robolectric. It is built with the
        // captured intent and given one start command.
        Robolectric.buildService(MessageIntentService.class, sent).create().startCommand(0, 1);
        // The nanoTime suffix makes the reply unique, so its record can be found by text among all
        // kept notifications.
        waitFor("the reply kept by the server", () -> kept(text) != null);
        JSONObject kept = kept(text);
        assertEquals("message", kept.optString("str_notification_type"));
        assertEquals(SARI_ID, kept.optString("str_author_id"));
        assertEquals(BUDI_ID, kept.optString("str_user_id"));
    }

    /**
     * Returns the first kept notification whose str_message_text equals text, or null if none
     * does. The call inside names TestSupport explicitly because this method's name shadows the
     * statically imported one.
     */
    private static JSONObject kept(String text) {
        JSONArray all = TestSupport.kept("notification");
        for (int i = 0; i < all.length(); i++) {
            if (text.equals(all.optJSONObject(i).optString("str_message_text"))) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    private static void push(String type, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("notification_type", type);
        data.put("str_user_id", SARI_ID);
        data.put("str_user_name", SARI_NAME);
        data.put("str_user_image", "upload/sari.jpg");
        data.put("message", message);
        data.put("str_login_type", "email");
        // A service is created and onMessageReceived is called on it directly, so nothing is
        // routed through the messaging platform.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static AlertDialog tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Assumes the row click opened a dialog and that it is an AlertDialog. Otherwise the cast
        // or later button lookups fail.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper so that work posted by the button's handler finishes before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, parent before children: returns the first view that matches, or null.
     * Package-private so other tests in the package can use it.
     */
    static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        // The instanceof check in the loop condition makes views that are not groups fall straight
        // through to return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
