/*
 * Robolectric tests of signing in and out. Launch routing depends on the session: with no session
 * the main screen finishes at once and starts the sign-in screen, and with one it shows tabs and
 * the user in the drawer. Tests that need a signed-in user call signInBudi, which writes the
 * session and the stored user directly. The form tests fill in the fields, click, and then run the
 * main looper with waitFor until the server's reply has been handled. Results are read from the
 * next started intent, the latest dialog's text, SessionManager and DBController.
 */
package com.jalnono.apel;

import static com.jalnono.apel.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnono.apel.activity.DBController;
import com.jalnono.apel.activity.ForgotActivity;
import com.jalnono.apel.activity.LoginActivity;
import com.jalnono.apel.activity.MainActivity;
import com.jalnono.apel.utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void launchSignedOutOpensSignIn() {
        // Only create() is run, because the activity finishes inside onCreate when nobody is
        // signed in; the started intent is then read from the application's shadow, not the
        // activity's.
        Activity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextFromApp().getComponent().getClassName());
    }

    @Test
    public void launchSignedInShowsTabsAndUserInDrawer() {
        signInBudi();
        // setup() runs the full create, start, resume and visible sequence, which the tabs and the
        // drawer header need before they can be read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertEquals(4, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
        // The drawer header's views belong to the drawer library, so text() looks them up from the
        // window's decor view rather than the activity content.
        assertEquals(BUDI_NAME, text(main, com.mikepenz.materialdrawer.R.id.material_drawer_account_header_name));
        assertEquals(BUDI_EMAIL, text(main, com.mikepenz.materialdrawer.R.id.material_drawer_account_header_email));
    }

    @Test
    public void signInStoresUserAndOpensMain() {
        LoginActivity login = signInWith(BUDI_EMAIL, BUDI_PASSWORD, true);
        // The click only sends the request; the activity finishes once the reply arrives, which
        // can take up to the 20 seconds that waitFor allows.
        waitFor("main screen", () -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new SessionManager(login).isLoggedIn());
        HashMap<String, String> user = new DBController(login).getDetails();
        assertEquals(BUDI_ID, user.get("strUserId"));
        assertEquals(BUDI_NAME, user.get("strUserName"));
        assertEquals(BUDI_NIM, user.get("strNimMahasiswa"));
        // A fresh sign-in screen is filled from what the first one stored: the remembered email
        // comes back and the password field stays empty.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(BUDI_EMAIL, ((EditText) again.findViewById(R.id.etUserName)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.etPass)).getText().toString());
        // The test fails if any value in the "MyPrefsFile2" preferences equals the password typed
        // above.
        assertFalse(login.getSharedPreferences("MyPrefsFile2", 0).getAll().containsValue(BUDI_PASSWORD));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysSignedOut() {
        // Remember is off, and the password does not match the seed user, so the server answers
        // with an error message.
        LoginActivity login = signInWith("sari@kampus.example", "salah", false);
        // Any dialog counts here, because none was showing before the click.
        waitFor("message", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Incorrect email or password", dialogText());
        assertFalse(login.isFinishing());
        // A null next intent means the failed sign-in started no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void forgotPasswordFromSignInShowsServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_forgot).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotActivity.class.getName(), next.getComponent().getClassName());
        // forgot() builds a fresh ForgotActivity from the same intent for each email, so the
        // unknown address and the seed address each get their own reply.
        assertEquals("This e-mail is not registered", forgot(next, "nobody@kampus.example"));
        assertEquals("A new password has been sent to your e-mail", forgot(next, BUDI_EMAIL));
    }

    @Test
    public void signOutFromDrawer() {
        signInBudi();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // drawerItem opens the drawer, scrolls until the logout label is on screen, clicks it, and
        // returns the intent the main screen started.
        Intent next = drawerItem(main, main.getString(R.string.drawer_item_logout));
        assertFalse(new SessionManager(main).isLoggedIn());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refreshRestartsMain() {
        signInBudi();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem dispatches the toolbar item as the options-menu callback would; the screen
        // then finishes and starts itself again.
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Does not wait; each caller waits for its own outcome (finishing, or a dialog).
     */
    private static LoginActivity signInWith(String email, String password, boolean remember) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(email);
        ((EditText) login.findViewById(R.id.etPass)).setText(password);
        ((CheckBox) login.findViewById(R.id.toggle_on_off)).setChecked(remember);
        login.findViewById(R.id.btnSingIn).performClick();
        return login;
    }

    /**
     * Builds the screen, sends the email, and returns the text of the reply dialog.
     */
    private static String forgot(Intent intent, String email) {
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class, intent).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) forgot.findViewById(R.id.edt_forgot_email)).setText(email);
        forgot.findViewById(R.id.btn_forgot_send).performClick();
        waitFor("message", () -> ShadowDialog.getLatestDialog() != before);
        return dialogText();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content_text id is the SweetAlert dialog's message view, so this only works for the
        // app's SweetAlert dialogs.
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    private static Intent nextFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
    }
}
