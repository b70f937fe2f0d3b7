/*
 * Tests the per-article controls in a row of MainActivity's article list: like and unlike, report,
 * and share. Each test first signs in through signInBudi. It then uses row() to build a fresh
 * activity and inflate the row for one article id. Server state (like counts, stored reports and
 * notifications) is read before each action and compared afterwards through waitFor. Because the
 * checks are relative to that starting state, earlier runs that left records behind do not break
 * them.
 */
package com.jalnono.apel;

import static com.jalnono.apel.TestSupport.article;
import static com.jalnono.apel.TestSupport.howtodo;
import static com.jalnono.apel.TestSupport.kept;
import static com.jalnono.apel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalnono.apel.activity.MainActivity;
import com.jalnono.apel.utility.ArticlePojo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleRowTest {

    /**
     * Title of article "3". The notification text, the stored report and the shared text are all
     * checked against it.
     */
    private static final String TITLE = "Mengenal Jaringan Komputer";

    @Before
    public void setUp() {
        TestSupport.signInBudi();
    }

    /**
     * Set by row() to the list it found the article in. Together with position, it lets a test
     * bind the same adapter item again after a click.
     */
    private ListView list;
    /**
     * Left at the adapter index where row() found the article. It is only meaningful after row()
     * has returned.
     */
    private int position;

    /** The latest tab's row of the article, as the list shows it. */
    private View row(String articleId) {
        // Every call builds a new MainActivity, so a test that calls row() twice gets rows from
        // two separate activities.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.articleList);
        // The adapter is not usable until the latest articles have been listed, so the scan waits
        // for a non-empty adapter.
        waitFor("latest articles", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The loop variable is the field itself, so on return it still holds the matching index.
        // If no item matches, the loop runs out and an AssertionError names the missing id.
        for (position = 0; position < list.getAdapter().getCount(); position++) {
            if (((ArticlePojo) list.getAdapter().getItem(position)).getStrId().equals(articleId)) {
                // A null convertView makes the adapter inflate a new row rather than reuse one.
                return list.getAdapter().getView(position, null, list);
            }
        }
        throw new AssertionError("no row for article " + articleId);
    }

    /**
     * The id must exist in the row; otherwise findViewById returns null and getVisibility throws.
     */
    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads article "3" as seen by BUDI_ID and requires both the count and the user_like_exist
     * flag to match. A waitFor on this therefore passes only once the server reflects both. For
     * example, likes(before + 1, "1") after a like.
     */
    private static boolean likes(int count, String exists) {
        JSONObject a = article("3", TestSupport.BUDI_ID);
        return a.optInt("article_likes") == count && a.optString("user_like_exist").equals(exists);
    }

    @Test
    public void likeThenUnlikeChangesTheServerAndTheButtonAndNotifiesTheAuthor() throws Exception {
        // Unlikes first so article 3 starts unliked whatever earlier runs left. The baseline count
        // is read only after this reset.
        howtodo(Constant.SERVER_URL + "api.php?task=post_unlike&article_id=3&user_id=1");
        int before = article("3", TestSupport.BUDI_ID).getInt("article_likes");
        int notified = kept("notification").length();
        View row = row("3");
        assertTrue(shown(row, R.id.howtodo_like) && !shown(row, R.id.howtodo_unlike));

        // The button swap is checked straight after the click, before any server reply, so it must
        // happen locally.
        row.findViewById(R.id.howtodo_like).performClick();
        assertTrue(!shown(row, R.id.howtodo_like) && shown(row, R.id.howtodo_unlike));
        // Passing the same row as convertView re-binds it from the adapter's item. This shows the
        // item itself recorded the like, not just the clicked view. For example, with before = 4,
        // the wait that follows expects 5 likes with flag "1".
        row = list.getAdapter().getView(position, row, list);
        assertTrue("bound anew", !shown(row, R.id.howtodo_like) && shown(row, R.id.howtodo_unlike));
        waitFor("like kept", () -> likes(before + 1, "1"));
        waitFor("author notified", () -> kept("notification").length() == notified + 1);
        JSONArray all = kept("notification");
        // New notifications are expected at the end of the kept array, so the last element is the
        // one this like produced.
        JSONObject note = all.getJSONObject(all.length() - 1);
        assertEquals(TestSupport.SARI_ID, note.getString("str_author_id"));
        assertEquals(TestSupport.BUDI_ID, note.getString("str_user_id"));
        assertEquals("like", note.getString("str_notification_type"));
        // The message text is passed as the assertion message so that a failure shows what was
        // actually stored.
        assertTrue(note.getString("str_message_text"), note.getString("str_message_text").endsWith(TITLE));

        row.findViewById(R.id.howtodo_unlike).performClick();
        assertTrue(shown(row, R.id.howtodo_like) && !shown(row, R.id.howtodo_unlike));
        row = list.getAdapter().getView(position, row, list);
        assertTrue("bound anew", shown(row, R.id.howtodo_like) && !shown(row, R.id.howtodo_unlike));
        // Unliking must bring the count back to the baseline, with the flag "0".
        waitFor("unlike kept", () -> likes(before, "0"));
    }

    @Test
    public void anArticleAlreadyLikedShowsTheUnlikeButton() {
        // Likes article 5 before the check. The finally block unlikes it again so later tests see
        // it unliked even when the assertion fails.
        howtodo(Constant.SERVER_URL + "api.php?task=post_likes&article_id=5&user_id=1");
        try {
            View row = row("5");
            assertTrue(!shown(row, R.id.howtodo_like) && shown(row, R.id.howtodo_unlike));
        } finally {
            howtodo(Constant.SERVER_URL + "api.php?task=post_unlike&article_id=5&user_id=1");
        }
    }

    /**
     * Clicking the flag must open a MaterialDialog, which is taken as the latest dialog. The
     * reason is an index into its single-choice items, and -1 leaves none chosen. The positive
     * button then submits.
     */
    private static void report(View row, int reason) {
        row.findViewById(R.id.report_image_flag).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(reason);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void reportSendsTheChosenReason() throws Exception {
        int before = kept("report").length();
        // The expected text comes from the same resource array and index that report() selects. So
        // reported_content must be the item text, not its index.
        String reason = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.report_article)[2];
        // Index 2 here matches the string read from report_article above.
        report(row("3"), 2);
        waitFor("report kept", () -> kept("report").length() == before + 1);
        JSONArray all = kept("report");
        JSONObject kept = all.getJSONObject(all.length() - 1);
        assertEquals("3", kept.getString("article_id"));
        assertEquals(TestSupport.SARI_ID, kept.getString("author_id"));
        assertEquals(TITLE, kept.getString("title"));
        assertEquals(reason, kept.getString("reported_content"));
    }

    @Test
    public void reportWithoutAReasonSendsNothing() {
        int before = kept("report").length();
        // With index -1 no reason is selected, so after settling the number of kept reports must
        // be unchanged.
        report(row("3"), -1);
        TestSupport.settle();
        assertEquals(before, kept("report").length());
    }

    @Test
    public void reportAndLikeCarryATitleWithAmpersandAndHashWhole() throws Exception {
        // The nanoTime suffix keeps the title unique per run. The "&" and "#" check that the title
        // arrives whole: in a URL query, "&" would start a new parameter and "#" a fragment.
        String title = "Tips & Trik #" + System.nanoTime();
        // Creates a throwaway article and gets its id. The finally block deletes it even if an
        // assertion fails.
        String id = TestSupport.post(title);
        try {
            int reports = kept("report").length();
            int notes = kept("notification").length();
            View row = row(id);
            report(row, 0);
            waitFor("report kept", () -> kept("report").length() == reports + 1);
            // The new report sits at index reports, the old array length, because records are
            // expected to be appended.
            assertEquals(title, kept("report").getJSONObject(reports).getString("title"));
            row.findViewById(R.id.howtodo_like).performClick();
            waitFor("author notified", () -> kept("notification").length() == notes + 1);
            // The whole notification text is fixed: the user name, then " Like Your Post ", then
            // the full title.
            assertEquals(TestSupport.BUDI_NAME + " Like Your Post " + title,
                    kept("notification").getJSONObject(notes).getString("str_message_text"));
        } finally {
            TestSupport.delete(id);
        }
    }

    @Test
    public void reportWithoutNetworkSaysSoAndSendsNothing() {
        int before = kept("report").length();
        // The row is built while the network is still up, so the list can load before connectivity
        // is switched off.
        View row = row("3");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are marked disconnected through the shadow, so the app's
        // connectivity check finds no network of either type.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        report(row, 0);
        // The toast must appear synchronously on submit. The settle that follows then shows that
        // no report reached the server.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertEquals(before, kept("report").length());
    }

    @Test
    public void shareSendsTheTitle() {
        row("3").findViewById(R.id.txt_article_share).performClick();
        // Sharing must start an activity through the application context, so the intent is read
        // from the application's shadow.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the start of the text is fixed: the title followed by a newline. Whatever comes
        // after is not checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(TITLE + "\n"));
    }
}
