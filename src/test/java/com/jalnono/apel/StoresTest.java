/*
 * Tests the app's local stores and parsers directly against the application context, with no
 * screen involved. Each store test adds rows, reads them back by id, removes one and checks what
 * is left. The two favourite stores must round-trip every getter in KEPT. Duplicate handling and
 * the seen flag of notifications are also checked through row counts. The news JSON parser and the
 * video Format id parsing are covered too.
 */
package com.jalnono.apel;

import static org.junit.Assert.*;

import android.content.Context;

import com.jalnono.apel.activity.DBFavorite;
import com.jalnono.apel.activity.DBInfo;
import com.jalnono.apel.activity.DBNotification;
import com.jalnono.apel.play.Format;
import com.jalnono.apel.utility.BeritaPojo;
import com.jalnono.apel.utility.DatabaseHandler;
import com.jalnono.apel.utility.InfoPojo;
import com.jalnono.apel.utility.NotificationPojo;
import com.jalnono.apel.utility.Pojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    /**
     * The Robolectric application gives each store a real SQLite database to open.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // What both favourite stores keep; DBFavorite also keeps the like flag, login type and verification
    private static final List<Function<Pojo, String>> KEPT = Arrays.asList(Pojo::getStrId, Pojo::getStrCatId,
            Pojo::getStrCatName, Pojo::getStrUserId, Pojo::getStrTitle, Pojo::getStrArticleImage,
            Pojo::getStrIntroduction, Pojo::getStrSteps, Pojo::getStrSumber, Pojo::getStrYoutube, Pojo::getStrTags,
            Pojo::getStrLikes, Pojo::getStrComments, Pojo::getStrPublishedDate, Pojo::getStrViews,
            Pojo::getStrAuthorName, Pojo::getStrAuthorEmail, Pojo::getStrAuthorFollowers, Pojo::getStrAuthorPic,
            Pojo::getStrAuthorCity, Pojo::getStrAuthorCountry);

    @Test
    public void newsParser() {
        // A JSON array of two news objects, with keys post_id, judul, konten, kategori and gambar
        // mapped in that order to id, title, content, category and image.
        List<BeritaPojo> list = BeritaJSONParser.parseData("[{\"post_id\":\"4\",\"judul\":\"Wisuda\",\"konten\":\"Isi\","
                + "\"kategori\":\"Berita\",\"gambar\":\"w.jpg\"},{\"post_id\":\"5\",\"judul\":\"Akreditasi\","
                + "\"konten\":\"K\",\"kategori\":\"Info\",\"gambar\":\"a.jpg\"}]");
        assertEquals(2, list.size());
        BeritaPojo first = list.get(0);
        assertEquals(Arrays.asList("4", "Wisuda", "Isi", "Berita", "w.jpg"), Arrays.asList(first.getBeritaId(),
                first.getBeritaJudul(), first.getBeritaKonten(), first.getBeritaKategori(), first.getBeritaImage()));
        assertEquals("Akreditasi", list.get(1).getBeritaJudul());
        // Input that is not valid JSON makes parseData return null rather than throw.
        assertNull(BeritaJSONParser.parseData("{\"berita\":"));
    }

    @Test
    public void favoritesStore() {
        DBFavorite db = new DBFavorite(context);
        Pojo article = article("7", "Judul");
        db.AddtoFavorite(article);
        db.AddtoFavorite(article("7", "Lain"));
        Pojo kept = db.getFavRow("7").get(0);
        for (Function<Pojo, String> field : KEPT) {
            assertEquals(field.apply(article), field.apply(kept));
        }
        // These three come from the 23rd, 24th and 26th arguments of article(); only DBFavorite is
        // checked for them, and the "nim" argument is not checked.
        assertEquals(Arrays.asList("1", "email", "verified"), Arrays.asList(kept.getStrUserLikeExist(),
                kept.getStrUserLoginType(), kept.getStrAuthorVerification()));
        assertEquals(1, db.getAllData().size());
        // After removal, both the lookup by id and the full list are empty, so no other row was
        // left behind.
        db.RemoveFav(article);
        assertTrue(db.getFavRow("7").isEmpty());
        assertTrue(db.getAllData().isEmpty());
    }

    @Test
    public void favoritesHandler() {
        // DatabaseHandler runs the same add, duplicate, lookup and remove sequence as DBFavorite,
        // without the three extra fields.
        DatabaseHandler db = new DatabaseHandler(context);
        Pojo article = article("9", "Judul");
        db.AddtoFavorite(article);
        db.AddtoFavorite(article("9", "Lain"));
        Pojo kept = db.getFavRow("9").get(0);
        for (Function<Pojo, String> field : KEPT) {
            assertEquals(field.apply(article), field.apply(kept));
        }
        assertEquals(1, db.getAllData().size());
        db.RemoveFav(article);
        assertTrue(db.getFavRow("9").isEmpty());
    }

    @Test
    public void infoStore() {
        DBInfo db = new DBInfo(context);
        db.AddtoInfo(new InfoPojo("3", "Libur", "l.jpg", "Kampus libur", "10", "1", "2024-05-01"));
        db.AddtoInfo(new InfoPojo("4", "Ujian", "u.jpg", "Jadwal ujian", "2", "1", "2024-05-02"));
        InfoPojo row = db.getInfoRow("3").get(0);
        assertEquals(Arrays.asList("3", "Libur", "Kampus libur", "l.jpg", "10", "2024-05-01"), Arrays.asList(row.getInfoId(),
                row.getTitleInfo(), row.getKeteranganInfo(), row.getInfoImage(), row.getViewInfo(), row.getDateInfo()));
        db.RemoveInfo(row);
        assertTrue(db.getInfoRow("3").isEmpty());
        // Of the two rows added, only id 4 remains after id 3 is removed.
        assertEquals(1, db.getAllData().size());
    }

    @Test
    public void notificationStore() {
        DBNotification db = new DBNotification(context);
        // The first two notifications share 5 as their first argument, and the third has 6.
        db.AddNotification(new NotificationPojo("5", "Budi", "like", "b.jpg", "menyukai", "no", "email"));
        db.AddNotification(new NotificationPojo("5", "Budi", "comment", "b.jpg", "mengomentari", "no", "email"));
        db.AddNotification(new NotificationPojo("6", "Sari", "follow", "s.jpg", "mengikuti", "no", "email"));
        assertEquals(3, db.getunseencount("no"));
        // updateseen("5") marks both rows added with 5 as seen: unseen drops from 3 to 1, and the
        // seen count becomes 2.
        db.updateseen("5");
        assertEquals(1, db.getunseencount("no"));
        assertEquals(2, db.getunseencount("yes"));
        // Row 0 of getAllData is the first notification added, the one with "menyukai".
        NotificationPojo first = db.getAllData().get(0);
        assertEquals("menyukai", first.getStrMessageText());
        // Deleting by that row's own id removes only that row: lookups for it are empty and 3 − 1
        // = 2 rows remain.
        db.deletnotification(first.getStrId());
        assertTrue(db.getNotification(first.getStrId()).isEmpty());
        assertEquals(2, db.getAllData().size());
    }

    @Test
    public void videoFormat() {
        // The part of the string before the slash becomes the id: "22/1280x720" gives 22. Equality
        // then matches a Format built from 22 alone and does not match one built from 18.
        Format format = new Format("22/1280x720");
        assertEquals(22, format.getId());
        assertEquals(new Format(22), format);
        assertNotEquals(new Format(18), format);
    }

    /**
     * Builds a Pojo from 26 string arguments, of which only the id and the title vary between
     * calls. The last four fill the like flag ("1"), the login type ("email"), an unchecked "nim",
     * and the author verification ("verified").
     */
    private static Pojo article(String id, String title) {
        return new Pojo(id, "1", "Teknologi", "pub", "2", title, "a.jpg", "intro", "steps", "sumber", "yt", "tags",
                "3", "4", "2024-05-01", "12", "Sari", "sari@kampus.example", "8", "s.jpg", "Semarang", "Indonesia",
                "1", "email", "nim", "verified");
    }
}
