/*
 * Drives the four pages of MainActivity's ViewPager (latest articles with a slider, news, info,
 * and categories) and the detail screens their rows open. It also covers two cut-short loads:
 * leaving early and having no network. tab() builds one MainActivity per test on first use,
 * switches the pager and waits for that page's list. tap() clicks a row and builds whatever
 * activity the click started, with the started intent, so the checks run on the real detail
 * screen. Expected titles and counts are those of the data the tests run against.
 */
package com.jalnono.apel;

import static com.jalnono.apel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.jalnono.apel.activity.BeritaDetailActivity;
import com.jalnono.apel.activity.DBFavorite;
import com.jalnono.apel.activity.DetailActivity;
import com.jalnono.apel.activity.InfoDetailActivity;
import com.jalnono.apel.activity.ListActivity;
import com.jalnono.apel.activity.MainActivity;
import com.jalnono.apel.utility.ArticlePojo;
import com.jalnono.apel.utility.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * JUnit builds a new test instance for each test, so this starts null every time. It is set by
     * tab() or directly by the offline test.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.signInBudi();
    }

    /**
     * page is the pager index, 0 to 3. listId must be a list inside that page, since the lookup
     * goes through the whole activity.
     */
    private ListView tab(int page, int listId) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(page, false);
        // A page's views may not exist until the pager creates them. So the wait is first for the
        // list view, then for a non-empty adapter.
        waitFor("tab " + page, () -> main.findViewById(listId) != null);
        ListView list = main.findViewById(listId);
        waitFor("list of tab " + page, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh with a null convertView. textId must name a TextView in
            // the row layout.
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static Activity tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Reading from the application shadow catches starts from any activity or context, not
        // only MainActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // Resolves the class named in the intent and builds it with that intent, so the detail
            // screen reads the same extras it would in the app.
            return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                    started).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name in the intent that cannot be loaded turns into a test failure rather
            // than a checked exception.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void latestTabListsArticlesAndSliderAndTapOpensTheArticle() {
        ListView list = tab(0, R.id.articleList);
        List<String> titles = texts(list, R.id.howtodo_title);
        // containsAll is used because the list may hold more articles, in any order. Printing
        // titles helps diagnose a failure.
        assertTrue(titles.toString(), titles.containsAll(List.of("Membuat Aplikasi Android Pertama",
                "Tips Belajar Menjelang Ujian", "Mengenal Jaringan Komputer", "Panduan Mengisi KRS Online",
                "Dasar Pemrograman Java")));
        SliderLayout slider = main.findViewById(R.id.slider);
        // Positions are set without animation so that getCurrentSlider reflects them at once.
        slider.setCurrentPosition(0, false);
        assertEquals("Selamat Datang Mahasiswa Baru", slider.getCurrentSlider().getDescription());
        slider.setCurrentPosition(1, false);
        assertEquals("Pekan Olahraga Kampus", slider.getCurrentSlider().getDescription());

        // The row index comes from the titles read above, so the test does not depend on list
        // order. A missing title gives -1 and the tap fails.
        Activity detail = tap(list, titles.indexOf("Mengenal Jaringan Komputer"));
        assertTrue(detail instanceof DetailActivity);
        assertEquals("Mengenal Jaringan Komputer", text(detail, R.id.detail_title));
    }

    @Test
    public void sliderTapOpensItsLink() {
        tab(0, R.id.articleList);
        SliderLayout slider = main.findViewById(R.id.slider);
        slider.setCurrentPosition(1, false);
        // Clicking the second slide's view must open its link through ACTION_VIEW.
        slider.getCurrentSlider().getView().performClick();
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://kampus.example/olahraga", browse.getDataString());
    }

    @Test
    public void newsTabListsNewsAndTapOpensIt() {
        ListView list = tab(1, R.id.listView);
        List<String> titles = texts(list, R.id.brjudulinfo);
        // Unlike the latest tab, the news list must match exactly, in this order.
        assertEquals(List.of("Wisuda Periode Mei Digelar", "Kampus Raih Akreditasi Unggul"), titles);
        Activity detail = tap(list, 1);
        assertTrue(detail instanceof BeritaDetailActivity);
        assertEquals("Kampus Raih Akreditasi Unggul", text(detail, R.id.berita_detail_judul));
    }

    @Test
    public void infoTabListsInfoAndTapOpensItCountingTheView() {
        ListView list = tab(2, R.id.infoList);
        List<String> titles = texts(list, R.id.brTitle);
        assertEquals(List.of("Jadwal Pembayaran UKT", "Pendaftaran Beasiswa"), titles);
        // The view count is read before opening the detail screen. Opening it must add one, for
        // example 7 becomes 8.
        int before = infoViews("2");
        Activity detail = tap(list, 1);
        assertTrue(detail instanceof InfoDetailActivity);
        assertEquals("Pendaftaran Beasiswa", text(detail, R.id.info_detail_title));
        waitFor("views counted", () -> infoViews("2") == before + 1);
    }

    /**
     * Fetches all info records, scans the "info" array for a matching id_info, and returns its
     * "views". A failed fetch, bad JSON or a missing id all end in an AssertionError.
     */
    private static int infoViews(String id) {
        try {
            JSONArray all = new JSONObject(JsonUtils.getJSONString("http://app.university.example/api_info.php?all_info"))
                    .getJSONArray("info");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("id_info").equals(id)) {
                    return all.getJSONObject(i).getInt("views");
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no info " + id);
    }

    @Test
    public void categoriesTabOpensTheArticlesOfTheTappedCategoryOnly() {
        ListView categories = tab(3, R.id.categoryList);
        List<String> names = texts(categories, R.id.category_row_name);
        assertEquals(List.of("Teknologi", "Kampus"), names);
        // Index 1 is "Kampus", per the category names asserted just above.
        ListActivity articles = (ListActivity) tap(categories, 1);
        ListView list = articles.findViewById(R.id.articleList);
        // Only the adapter is awaited, not a non-empty count. containsAll below still fails if the
        // list is empty.
        waitFor("articles of the category", () -> list.getAdapter() != null);
        List<String> titles = texts(list, R.id.howtodo_title);
        assertTrue(titles.toString(), titles.containsAll(List.of("Tips Belajar Menjelang Ujian", "Panduan Mengisi KRS Online")));
        // Every listed article must carry category id "2", not just the two expected titles.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals("2", ((ArticlePojo) list.getAdapter().getItem(i)).getStrCatId());
        }
        Activity detail = tap(list, 0);
        detail.findViewById(R.id.btn_favorite).performClick();
        // The first stored favorite must carry its category name, so the favorite keeps more than
        // the article id.
        assertEquals("Kampus", new DBFavorite(detail).getAllData().get(0).getStrCatName());
    }

    @Test
    public void leavingBeforeTheLatestTabHasLoadedIsHarmless() {
        // The app's fetches run one after another; this one holds them until the screen is gone
        CountDownLatch hold = new CountDownLatch(1);
        // AsyncTask.execute queues on the serial executor. This task blocks it until the latch
        // opens, so nothing the activity queues behind it can run before the destroy below.
        AsyncTask.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared, so the interruption is not lost.
                Thread.currentThread().interrupt();
            }
        });
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.pause().stop().destroy();
        // Releases the queue only after destroy. Settling then lets the held fetches finish
        // against a destroyed activity, and the test passes if nothing throws.
        hold.countDown();
        TestSupport.settle();
        assertTrue(left.get().isDestroyed());
    }

    @Test
    public void withoutNetworkTheLatestTabSaysSoAndListsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are marked disconnected before the activity exists, so its first
        // load already sees no network.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // Built directly rather than through tab(), which would wait for a list that never fills.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("No Internet.!", ShadowToast.getTextOfLatestToast());
        // With no network, no adapter must ever be set on the latest list.
        assertNull(((ListView) main.findViewById(R.id.articleList)).getAdapter());
    }
}
