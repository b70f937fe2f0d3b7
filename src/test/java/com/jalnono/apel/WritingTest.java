/*
 * Tests posting, editing and deleting articles against the server, signed in as Budi before each
 * test. Titles end in System.nanoTime() so that idOf finds only this run's article, and each test
 * that leaves an article on the server deletes it at the end. Results are read in three ways:
 * through sweetText, from the server's own copy with TestSupport.article, and by looking up rows
 * by id in the lists. The last test checks the relative-time label under a time zone other than
 * UTC.
 */
package com.jalnono.apel;

import static com.jalnono.apel.TestSupport.fromDrawer;
import static com.jalnono.apel.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalnono.apel.activity.DetailActivity;
import com.jalnono.apel.activity.EditArticleDetail;
import com.jalnono.apel.activity.EditArticlesActivity;
import com.jalnono.apel.activity.FavoriteActivity;
import com.jalnono.apel.activity.MainActivity;
import com.jalnono.apel.activity.NewArticleActivity;
import com.jalnono.apel.utility.ArticlePojo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WritingTest {

    @Before
    public void signedIn() {
        // Writes the session and the stored user that the drawer, the forms and the author-id
        // lookups rely on.
        signInBudi();
    }

    @Test
    public void newArticleFromTheDrawerIsLatestAndInMyPosts() throws Exception {
        // The drawer label is taken from the same string resource the drawer uses, so the tap
        // matches the item whatever its wording.
        NewArticleActivity form = Robolectric.buildActivity(NewArticleActivity.class,
                fromDrawer(RuntimeEnvironment.getApplication().getString(R.string.drawer_item_write))).setup().get();
        Spinner category = form.findViewById(R.id.article_category);
        // Categories are fetched after the screen opens, so the form is filled only once the
        // spinner has at least one entry.
        waitFor("the categories", () -> category.getAdapter() != null && category.getAdapter().getCount() > 0);
        String title = "Artikel Baru " + System.nanoTime();
        ((EditText) form.findViewById(R.id.article_title)).setText(title);
        form.findViewById(R.id.btn_send_article).performClick();
        // sweetText stays "" until a SweetAlert dialog is showing, so this waits for the exact
        // success message.
        waitFor("the server's reply", () -> "Article posted".equals(sweetText()));

        String id = idOf(title);
        assertEquals(BUDI_ID, article(id, BUDI_ID).getString("user_id"));
        // The spinner was left at its first entry, and the server stores the article under
        // category 1.
        assertEquals("1", article(id, BUDI_ID).getString("cat_id"));
        assertTrue(position(myPosts(null), id) >= 0);
        ListView latest = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.articleList);
        // A new main screen fetches the latest articles again; this waits until the new id is
        // among them.
        waitFor("the latest tab", () -> latest.getAdapter() != null && position(latest, id) >= 0);
        delete(id);
    }

    @Test
    public void anEmptyTitleIsNotSent() {
        NewArticleActivity form = Robolectric.buildActivity(NewArticleActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.article_intro)).setText("Tanpa judul");
        form.findViewById(R.id.btn_send_article).performClick();
        // settle() runs the looper for 1.5 seconds, so a request sent by mistake would have had
        // time to answer before the checks below.
        settle();
        assertNotNull(((EditText) form.findViewById(R.id.article_title)).getError());
        // An empty sweetText shows that no SweetAlert dialog appeared: nothing was sent.
        assertEquals("", sweetText());
    }

    @Test
    public void editFromMyPostsInTheDrawerChangesTheTitleOnTheServer() throws Exception {
        String title = "Untuk Diubah " + System.nanoTime();
        // post() creates the article on the server directly, so only editing goes through the
        // screens.
        String id = post(title);
        ListView list = myPosts(fromDrawer("Postingan Saya"));
        // row() renders the article's row fresh from the adapter, and its edit button is clicked
        // on that view.
        row(list, id).findViewById(R.id.howtodo_art_edit).performClick();
        EditArticleDetail form = Robolectric.buildActivity(EditArticleDetail.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        EditText field = form.findViewById(R.id.article_title);
        assertEquals(title, field.getText().toString());
        field.setText(title + " Lagi");
        form.findViewById(R.id.btn_send_article).performClick();
        waitFor("the server's reply", () -> "Article updated".equals(sweetText()));
        assertEquals(title + " Lagi", article(id, BUDI_ID).getString("title"));
        delete(id);
    }

    @Test
    public void deleteRemovesTheArticleFromTheServerAndTheList() {
        String id = post("Untuk Dihapus " + System.nanoTime());
        ListView list = myPosts(null);
        // The count is taken before the delete so the drop by exactly one can be checked after the
        // dialog.
        int before = list.getAdapter().getCount();
        row(list, id).findViewById(R.id.txt_article_delete).performClick();
        waitFor("the success dialog", () -> "Article deleted".equals(sweetText()));
        assertNull(article(id, BUDI_ID));
        // The list is checked only after the success dialog's confirm button is pressed and the
        // looper is run.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before - 1, list.getAdapter().getCount());
        assertEquals(-1, position(list, id));
    }

    @Test
    public void deletingAnArticleAlreadyGoneShowsTheServersMessage() {
        String id = post("Sudah Dihapus " + System.nanoTime());
        ListView list = myPosts(null);
        int before = list.getAdapter().getCount();
        // The article disappears from the server after the list has loaded, so its row is still
        // shown. Deleting it through the screen then brings back the server's "not found" message,
        // and the list keeps its count.
        delete(id);
        row(list, id).findViewById(R.id.txt_article_delete).performClick();
        waitFor("the error dialog", () -> "Article not found".equals(sweetText()));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, list.getAdapter().getCount());
    }

    @Test
    public void aNewArticleReadsJustNowOnADeviceAwayFromUtc() {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Jakarta is seven hours ahead of UTC. A just-posted article must still read "Just
        // Now" in the three lists checked below.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        try {
            String id = post("Baru Saja " + System.nanoTime());
            assertEquals("Just Now", time(row(myPosts(null), id)));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView latest = main.findViewById(R.id.articleList);
            waitFor("the latest tab", () -> latest.getAdapter() != null && position(latest, id) >= 0);
            assertEquals("Just Now", time(row(latest, id)));
            // Clicking the row on the latest tab starts the detail screen; its intent is read from
            // the main screen's shadow.
            latest.performItemClick(row(latest, id), position(latest, id), 0);
            Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get()
                    .findViewById(R.id.btn_favorite).performClick();
            ListView favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get().findViewById(R.id.articleList);
            // Row 0 is read because the favourite just added is expected to be the first row the
            // favourites list shows.
            assertEquals("Just Now", time(favourites.getAdapter().getView(0, null, favourites)));
            delete(id);
        } finally {
            // The default zone is restored even when an assertion fails, so later tests run in the
            // zone they started with.
            TimeZone.setDefault(zone);
        }
    }

    private static String time(View row) {
        return ((TextView) row.findViewById(R.id.activity_detail_article_time)).getText().toString();
    }

    /** "My posts" as the drawer starts it (or with the extras it puts), once listed. */
    private static ListView myPosts(Intent intent) {
        // With no intent given, this builds one carrying the author_id and author_name extras for
        // Budi.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), EditArticlesActivity.class)
                    .putExtra("author_id", BUDI_ID).putExtra("author_name", BUDI_NAME);
        }
        ListView list = Robolectric.buildActivity(EditArticlesActivity.class, intent).setup().get().findViewById(R.id.articleList);
        waitFor("my posts", () -> list.getAdapter() != null);
        return list;
    }

    private static int position(ListView list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are cast to ArticlePojo and matched on their id string; -1 is returned when no
            // item matches.
            if (((ArticlePojo) list.getAdapter().getItem(i)).getStrId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static View row(ListView list, String id) {
        return list.getAdapter().getView(position(list, id), null, list);
    }

    private static String sweetText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when the latest dialog is missing, is not a SweetAlert dialog, or has been
        // dismissed. Because a dismissed dialog does not count, a wait cannot match an older
        // message.
        return dialog instanceof SweetAlertDialog && dialog.isShowing()
                ? ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString() : "";
    }
}
