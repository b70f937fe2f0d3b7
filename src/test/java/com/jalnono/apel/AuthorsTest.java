/*
 * Tests author search, profile display and following, and the following and followers lists.
 * Screens are built with Robolectric from the intents that earlier screens start, so each test
 * checks both the extras passed (strUserId, isMine) and the screen they produce. Author lists are
 * read by inflating every adapter row and joining the names. Follower counts are read straight
 * from the server through howtodo, so the displayed value can be compared with the stored one.
 */
package com.jalnono.apel;

import static com.jalnono.apel.TestSupport.howtodo;
import static com.jalnono.apel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.apel.activity.MainActivity;
import com.jalnono.apel.activity.MyAuthorActivity;
import com.jalnono.apel.activity.MyFollowersActivity;
import com.jalnono.apel.activity.ProfileActivity;
import com.jalnono.apel.activity.SearchArticleActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J18 author search, J19 profile and follow, J20 following and followers lists. */
@RunWith(RobolectricTestRunner.class)
public class AuthorsTest {

    /**
     * The id must name a TextView, otherwise the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the first object of the reply for this author and reads its "followers" field. optInt
     * yields 0 if the field is absent.
     */
    private static int followersOf(String id) {
        return howtodo(Constant.AUTHOR_DETAIL_URL + id).optJSONObject(0).optInt("followers");
    }

    /**
     * isMine is passed as the string "0" or "1", the same form the app puts in the intents checked
     * below.
     */
    private static Intent profileIntent(String id, String isMine) {
        return new Intent().putExtra("strUserId", id).putExtra("strUserLoginType", "email").putExtra("isMine", isMine);
    }

    /** Waits for an author list and returns the names it shows. */
    private static String names(ListView list) {
        // Fails through waitFor if the list never gets a non-empty adapter, so it cannot be used
        // to show that a list is empty.
        waitFor("authors listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each name is followed by ';'. One author gives "Name;" and two give "A;B;", so
            // comparisons check the count and the order as well.
            names.append(((TextView) row.findViewById(R.id.txt_author_name)).getText()).append(';');
        }
        return names.toString();
    }

    private static Intent tap(Activity activity, ListView list, int pos) {
        // The position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        // Returns the next activity started by the given activity, or null if the click started
        // none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void searchNeedsFiveLettersListsMatchesAndOpensProfile() {
        TestSupport.signInBudi();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the search menu item must start SearchArticleActivity. That same intent is used
        // to build the screen, so the screen gets the extras the app passes.
        shadowOf(main).clickMenuItem(R.id.action_search2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchArticleActivity.class.getName(), intent.getComponent().getClassName());
        SearchArticleActivity search = Robolectric.buildActivity(SearchArticleActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.input_search);
        ListView list = search.findViewById(R.id.articleList);
        // Four letters must not start a search. Even after settling, the list still has no
        // adapter.
        input.setText("Sant");
        TestSupport.settle();
        assertNull(list.getAdapter());
        // Five letters are enough, and names() waits for the matches to be listed.
        input.setText("Santo");
        assertEquals(TestSupport.BUDI_NAME + ";", names(list));

        Intent profile = tap(search, list, 0);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(TestSupport.BUDI_ID, profile.getStringExtra("strUserId"));
        // Profiles opened from search results are marked as not the user's own ("0").
        assertEquals("0", profile.getStringExtra("isMine"));
    }

    @Test
    public void eachSearchListsOnlyItsOwnAuthors() {
        TestSupport.signInBudi();
        SearchArticleActivity search = Robolectric.buildActivity(SearchArticleActivity.class).setup().get();
        EditText input = search.findViewById(R.id.input_search);
        ListView list = search.findViewById(R.id.articleList);
        // Two queries are typed back to back before anything settles. The list must hold only one
        // entry, not the rows of both replies.
        input.setText("Santo");
        input.setText("Santos");
        TestSupport.settle();
        assertEquals(TestSupport.BUDI_NAME + ";", names(list));
        input.setText("Santoso");
        // Typing a new query must clear the old rows at once, so the list view counts 0 before the
        // new reply arrives.
        assertEquals("rows the list view still counts", 0, list.getCount());
        assertEquals(TestSupport.BUDI_NAME + ";", names(list));
    }

    @Test
    public void leavingASearchBeforeItsReplyIsHarmless() {
        TestSupport.signInBudi();
        // The controller is kept so the activity can be torn down while the search for "Santo" is
        // still pending.
        ActivityController<SearchArticleActivity> left = Robolectric.buildActivity(SearchArticleActivity.class).setup();
        ((EditText) left.get().findViewById(R.id.input_search)).setText("Santo");
        left.pause().stop().destroy();
        // Lets the pending reply arrive after destroy. The test passes as long as nothing throws
        // and the activity stays destroyed.
        TestSupport.settle();
        assertTrue(left.get().isDestroyed());
    }

    @Test
    public void profileShowsFieldsAndFollowAddsFollower() {
        // Signs in as the SARI user so the profile viewed below, BUDI_ID's, is someone else's and
        // has a follow button.
        TestSupport.signIn(TestSupport.SARI_ID, TestSupport.SARI_NAME, "sari@kampus.example", TestSupport.SARI_NIM);
        // Baseline follower count from the server, read before the profile loads.
        int before = followersOf(TestSupport.BUDI_ID);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                profileIntent(TestSupport.BUDI_ID, "0")).setup().get();
        // The profile fields fill in asynchronously, so the test waits on the name before reading
        // the others.
        waitFor("the profile", () -> text(profile, R.id.profile_name).equals(TestSupport.BUDI_NAME));
        assertEquals("Yogyakarta, Indonesia", text(profile, R.id.profile_location));
        assertEquals("Faculty: Fakultas Teknik", text(profile, R.id.profile_fakultas));
        assertEquals("Study programme: Teknik Informatika", text(profile, R.id.profile_prodi));
        assertEquals("NIM: " + TestSupport.BUDI_NIM, text(profile, R.id.profile_nim));
        assertEquals(String.valueOf(before), text(profile, R.id.profile_followers));

        // Following must raise the displayed count and the server count by one. For example, 3
        // followers before means "4" shown and 4 stored.
        profile.findViewById(R.id.btn_follow).performClick();
        waitFor("one more follower shown",
                () -> text(profile, R.id.profile_followers).equals(String.valueOf(before + 1)));
        assertEquals(before + 1, followersOf(TestSupport.BUDI_ID));
        // The last kept notification may be null when the array is empty, hence optJSONObject and
        // the null check.
        waitFor("the author notified", () -> {
            JSONArray kept = TestSupport.kept("notification");
            JSONObject last = kept.optJSONObject(kept.length() - 1);
            return last != null && "follow".equals(last.optString("str_notification_type"))
                    && TestSupport.BUDI_ID.equals(last.optString("str_author_id"));
        });

        // The SARI user's following list must now contain exactly the author just followed.
        MyAuthorActivity following = Robolectric.buildActivity(MyAuthorActivity.class,
                new Intent().putExtra("strUserId", TestSupport.SARI_ID)).setup().get();
        assertEquals(TestSupport.BUDI_NAME + ";", names((ListView) following.findViewById(R.id.authorList)));
    }

    @Test
    public void ownProfileFromDrawerHasNoFollowButton() {
        TestSupport.signInBudi();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // drawerItem yields the intent the drawer's profile entry starts. For the user's own
        // profile it marks isMine "1".
        Intent intent = TestSupport.drawerItem(main, main.getString(R.string.drawer_item_profile));
        assertEquals("1", intent.getStringExtra("isMine"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        waitFor("the profile", () -> text(profile, R.id.profile_name).equals(TestSupport.BUDI_NAME));
        // Own profiles hide the follow button with GONE, not INVISIBLE.
        assertEquals(View.GONE, profile.findViewById(R.id.btn_follow).getVisibility());
    }

    @Test
    public void followingAndFollowersListsOpenProfiles() {
        TestSupport.signInBudi();
        // Posts a follow of author_id 2 by user_id 1 so the following list has an entry to show.
        howtodo(Constant.POST_FOLLOW_AUTHOR_URL + "&author_id=2&user_id=1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = TestSupport.drawerItem(main, main.getString(R.string.drawer_item_authors));
        assertEquals(MyAuthorActivity.class.getName(), intent.getComponent().getClassName());
        MyAuthorActivity following = Robolectric.buildActivity(MyAuthorActivity.class, intent).setup().get();
        ListView list = following.findViewById(R.id.authorList);
        // The following list must show exactly one author, the SARI user.
        assertEquals(TestSupport.SARI_NAME + ";", names(list));
        Intent profile = tap(following, list, 0);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(TestSupport.SARI_ID, profile.getStringExtra("strUserId"));
        assertEquals("0", profile.getStringExtra("isMine"));

        // The followers list is opened straight with SARI_ID and must show exactly the BUDI user.
        MyFollowersActivity followers = Robolectric.buildActivity(MyFollowersActivity.class,
                new Intent().putExtra("strUserId", TestSupport.SARI_ID)).setup().get();
        list = followers.findViewById(R.id.authorList);
        assertEquals(TestSupport.BUDI_NAME + ";", names(list));
        assertEquals(TestSupport.BUDI_ID, tap(followers, list, 0).getStringExtra("strUserId"));
    }
}
