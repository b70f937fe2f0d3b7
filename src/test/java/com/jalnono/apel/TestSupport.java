package com.jalnono.apel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnono.apel.activity.DBController;
import com.jalnono.apel.activity.MainActivity;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests. The app's fetches (AsyncTask, Volley, Picasso) run on real threads and
 * post back to the main looper, which the tests run until what they wait for has happened.
 * Seed users are those of stubs/server/seed.txt.
 */
public final class TestSupport {
    public static final String BUDI_ID = "1", BUDI_EMAIL = "budi@kampus.example", BUDI_PASSWORD = "rahasia123";
    public static final String BUDI_NAME = "Budi Santoso", BUDI_NIM = "2021010001";
    public static final String SARI_ID = "2", SARI_NAME = "Sari Wulandari", SARI_NIM = "2021020002";

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for a check that something did not happen. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs a seed user in as LoginActivity does on success: the session and the stored user. */
    public static void signIn(String id, String name, String email, String nim) {
        Context context = RuntimeEnvironment.getApplication();
        new SessionManager(context).createLoginSession(name, email);
        HashMap<String, String> user = new HashMap<>();
        user.put("strUserId", id);
        user.put("strUserName", name);
        user.put("strUserEmail", email);
        user.put("strUserPic", "upload/" + id + ".jpg");
        user.put("strUserCity", "Yogyakarta");
        user.put("strUserCountry", "Indonesia");
        user.put("strUserLoginType", "email");
        user.put("strNimMahasiswa", nim);
        new DBController(context).insertUser(user);
    }

    public static void signInBudi() {
        signIn(BUDI_ID, BUDI_NAME, BUDI_EMAIL, BUDI_NIM);
    }

    /** A GET to the campus server stand-in, parsed; the "howtodo" array when there is one. */
    public static JSONArray howtodo(String url) {
        try {
            return new JSONObject(JsonUtils.getJSONString(url)).getJSONArray("howtodo");
        } catch (Exception e) {
            throw new AssertionError(url, e);
        }
    }

    /** What the server stand-in kept of requests with no reply to read back: "report", "notification". */
    public static JSONArray kept(String table) {
        return howtodo("http://stub.example/kept?table=" + table);
    }

    public static void delete(String id) {
        howtodo(Constant.SERVER_URL + "api.php?delete_article&article_id=" + id);
    }

    /** Posts an article by Budi straight to the server; gives its id. */
    public static String post(String title) {
        try {
            howtodo(Constant.POST_ARTICLE_URL + "&user_id=" + BUDI_ID + "&cat_id=1&title=" + URLEncoder.encode(title, "UTF-8"));
            return idOf(title);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String idOf(String title) throws Exception {
        JSONArray mine = howtodo(Constant.AUTHOR_ARTICLES_URL + BUDI_ID + "&user_id=" + BUDI_ID);
        for (int i = 0; i < mine.length(); i++) {
            if (mine.getJSONObject(i).getString("title").equals(title)) {
                return mine.getJSONObject(i).getString("id");
            }
        }
        throw new AssertionError("not on the server: " + title);
    }

    /** The server's copy of an article, from the latest list read as the given user. */
    public static JSONObject article(String id, String userId) {
        try {
            JSONArray all = howtodo(Constant.SERVER_URL + "api.php?latest_articles&user_id=" + userId);
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("id").equals(id)) {
                    return all.getJSONObject(i);
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the main screen's drawer, taps the item showing that label and gives what it starts. */
    public static Intent drawerItem(MainActivity main, String label) {
        View window = main.getWindow().getDecorView();
        ((DrawerLayout) window.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout))
                .openDrawer(GravityCompat.START, false);
        RecyclerView items = window.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        for (int pass = 0; pass < 10; pass++, items.scrollBy(0, items.getHeight() / 2)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < items.getChildCount(); i++) {
                TextView name = items.getChildAt(i).findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_name);
                if (name != null && label.contentEquals(name.getText())) {
                    items.getChildAt(i).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return shadowOf(main).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no drawer item " + label);
    }

    /** The signed-in main screen's drawer item with that label: what it starts. */
    public static Intent fromDrawer(String label) {
        return drawerItem(Robolectric.buildActivity(MainActivity.class).setup().get(), label);
    }
}
