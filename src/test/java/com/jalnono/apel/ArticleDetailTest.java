/*
 * Robolectric tests drive the real activities. latest() signs Budi in, builds MainActivity and
 * waits for LatestFragment's list; helpers find article 1's row, tap it, and build whichever
 * activity the tap recorded as started. The tests check the detail fields and view counter, add
 * and remove a favourite through DBFavorite and FavoriteActivity, and list, post and refuse
 * comments, comparing the screens with what TestSupport.howtodo and TestSupport.kept read back.
 */
package com.jalnono.apel;

import static com.jalnono.apel.TestSupport.howtodo;
import static com.jalnono.apel.TestSupport.settle;
import static com.jalnono.apel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.apel.activity.CommentActivity;
import com.jalnono.apel.activity.DBFavorite;
import com.jalnono.apel.activity.DetailActivity;
import com.jalnono.apel.activity.FavoriteActivity;
import com.jalnono.apel.activity.MainActivity;
import com.jalnono.apel.fragment.LatestFragment;
import com.jalnono.apel.utility.ArticlePojo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J9 article detail and favourite, J13 comments, J14 favourites list. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    /**
     * Set by latest(); the helpers read the next started intent from it, so latest() must run
     * before them.
     */
    private MainActivity main;

    /** Signs Budi in, opens the main screen and waits for the latest tab's list. */
    private ListView latest() {
        TestSupport.signInBudi();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LatestFragment) {
                list = f.getView().findViewById(R.id.articleList);
            }
        }
        // A copy that is never reassigned, so the lambda below can capture it; list itself is
        // assigned inside the loop.
        ListView found = list;
        // MainActivity fills the list asynchronously, so the test waits until the adapter holds at
        // least one article.
        waitFor("latest articles", () -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Looks the article up by id rather than by position; an unlisted article fails the test with
     * its id in the message.
     */
    private static int row(ListView list, String articleId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ArticlePojo) list.getAdapter().getItem(i)).getStrId().equals(articleId)) {
                return i;
            }
        }
        throw new AssertionError("article " + articleId + " not listed");
    }

    /** Taps article 1 in the latest tab and opens the DetailActivity it starts. */
    private DetailActivity openArticleOne() {
        ListView list = latest();
        int pos = row(list, "1");
        // A freshly built row stands in for the clicked view, and the position doubles as the row
        // id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        // Robolectric records a started activity instead of launching it; the test takes the
        // intent and builds DetailActivity from it itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int views() {
        // optInt yields 0 when the article has no views field.
        return TestSupport.article("1", "1").optInt("views");
    }

    @Test
    public void detailShowsArticleAndCountsView() {
        // Read before the article opens, so the later check can expect exactly one more.
        int before = views();
        DetailActivity detail = openArticleOne();
        assertEquals("Membuat Aplikasi Android Pertama", text(detail, R.id.detail_title));
        assertEquals(TestSupport.BUDI_NAME, text(detail, R.id.detail_author_name));
        assertEquals("developer.android.com", text(detail, R.id.detail_sumber));
        assertTrue(text(detail, R.id.detail_steps).contains("Pasang Android Studio."));
        // Counting happens asynchronously, so the test polls until the counter rises by one.
        waitFor("a view counted", () -> views() == before + 1);
    }

    @Test
    public void favouritesFromDrawerListOpenAndEmptyAfterRemoval() {
        // The favourite button stores the article; the next line reads it back from the database.
        openArticleOne().findViewById(R.id.btn_favorite).performClick();
        assertEquals("Teknologi", new DBFavorite(main).getFavRow("1").get(0).getStrCatName());
        Intent intent = TestSupport.drawerItem(main, main.getString(R.string.drawer_item_favorites));
        assertEquals(FavoriteActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<FavoriteActivity> favController = Robolectric.buildActivity(FavoriteActivity.class, intent).setup();
        ListView list = favController.get().findViewById(R.id.articleList);
        assertEquals(1, list.getAdapter().getCount());
        View rowView = list.getAdapter().getView(0, null, list);
        assertEquals("Membuat Aplikasi Android Pertama", ((TextView) rowView.findViewById(R.id.howtodo_title)).getText().toString());
        list.performItemClick(rowView, 0, 0);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(favController.get()).getNextStartedActivity()).setup().get();
        assertEquals("Membuat Aplikasi Android Pertama", text(detail, R.id.detail_title));
        Button fav = detail.findViewById(R.id.btn_favorite);
        // The article is already a favourite, so the button offers removal, and clicking it
        // removes the article again.
        assertEquals("Remove from Favorites", fav.getText().toString());
        fav.performClick();

        // Pausing and resuming FavoriteActivity gives it the chance to show the removal made in
        // DetailActivity.
        favController.pause().resume();
        list = favController.get().findViewById(R.id.articleList);
        assertEquals(0, list.getAdapter().getCount());
    }

    private CommentActivity openCommentsOfArticleOne() {
        ListView list = latest();
        // Taps the comment link inside the row rather than the row itself, which is what starts
        // CommentActivity.
        list.getAdapter().getView(row(list, "1"), null, list).findViewById(R.id.txt_article_comment).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /** A comment row as the list shows it, "name: comment". */
    private static String shown(ListView list, int pos) {
        View row = list.getAdapter().getView(pos, null, list);
        return ((TextView) row.findViewById(R.id.comment_user_name)).getText() + ": "
                + ((TextView) row.findViewById(R.id.commentText)).getText();
    }

    private static int count(ListView list) {
        return list.getAdapter().getCount();
    }

    @Test
    public void commentsListedAndPostedCommentShownAndKept() throws Exception {
        // The comment count on the server before the screen opens is what the list must match.
        int onServer = howtodo(Constant.ALL_COMMENTS_URL + "1").length();
        CommentActivity comments = openCommentsOfArticleOne();
        ListView list = comments.findViewById(R.id.commentList);
        waitFor("the comments", () -> count(list) == onServer);
        assertEquals(TestSupport.SARI_NAME + ": Tutorialnya jelas sekali, terima kasih!", shown(list, 0));
        assertEquals(TestSupport.BUDI_NAME + ": Sama-sama, semoga bermanfaat.", shown(list, 1));

        // nanoTime makes the text unique, so a comment posted by an earlier run cannot satisfy the
        // checks.
        String mine = "Komentar uji " + System.nanoTime();
        ((EditText) comments.findViewById(R.id.edt_comment)).setText(mine);
        comments.findViewById(R.id.btn_send_comment).performClick();
        waitFor("the posted comment listed", () -> count(list) == onServer + 1);
        // The new comment is appended after those already there: with two existing comments it
        // sits at index 2.
        assertEquals(TestSupport.BUDI_NAME + ": " + mine, shown(list, onServer));
        JSONArray kept = howtodo(Constant.ALL_COMMENTS_URL + "1");
        // The server keeps the comment at the same index, with Budi as the user.
        assertEquals(mine, kept.getJSONObject(onServer).getString("comment"));
        assertEquals(TestSupport.BUDI_ID, kept.getJSONObject(onServer).getString("user_id"));
        waitFor("the author notified", () -> {
            JSONArray sent = TestSupport.kept("notification");
            // optJSONObject returns null for index -1 when nothing has been recorded, which the
            // null check covers.
            JSONObject last = sent.optJSONObject(sent.length() - 1);
            return last != null && "comment".equals(last.optString("str_notification_type"))
                    && TestSupport.BUDI_ID.equals(last.optString("str_author_id"));
        });
    }

    @Test
    public void emptyCommentIsNotSent() {
        CommentActivity comments = openCommentsOfArticleOne();
        ListView list = comments.findViewById(R.id.commentList);
        waitFor("the comments", () -> count(list) > 0);
        // Counted only after the list has loaded, so the later comparison starts from the same
        // number.
        int onServer = howtodo(Constant.ALL_COMMENTS_URL + "1").length();
        ((EditText) comments.findViewById(R.id.edt_comment)).setText("   ");
        comments.findViewById(R.id.btn_send_comment).performClick();
        // Pending work runs first, so a post that was sent would already show on the server.
        settle();
        assertEquals("Write a comment first", ShadowToast.getTextOfLatestToast());
        // The count on the server is unchanged, proving nothing was posted.
        assertEquals(onServer, howtodo(Constant.ALL_COMMENTS_URL + "1").length());
    }
}
