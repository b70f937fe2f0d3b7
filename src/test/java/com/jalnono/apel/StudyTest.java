/*
 * Tests the class-schedule and grades screens, whose lists are filled from the server after the
 * screen opens. A signed-in Budi reaches them through the intent that the main screen's drawer
 * item starts. The empty case instead passes a NIM extra by hand with nobody signed in. listed()
 * waits for the adapter to appear, and texts() renders each row through the adapter to collect one
 * view's text per row.
 */
package com.jalnono.apel;

import static com.jalnono.apel.TestSupport.fromDrawer;
import static com.jalnono.apel.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.apel.activity.JadwalKuliahActivity;
import com.jalnono.apel.activity.ProfileNilaiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    @Test
    public void scheduleFromTheDrawerListsTheStudentsRows() {
        signInBudi();
        // fromDrawer builds a signed-in main screen, taps the "Jadwal Kuliah" item, and the intent
        // it returns opens the schedule.
        ListView list = listed(Robolectric.buildActivity(JadwalKuliahActivity.class, fromDrawer("Jadwal Kuliah")).setup().get(), R.id.jadwalList);
        assertEquals(Arrays.asList("TIF201", "TIF203", "TIF205"), texts(list, R.id.id_mtk));
    }

    @Test
    public void aNimWithNoRowsGivesAnEmptySchedule() {
        // Nobody is signed in; the schedule reads Sari's NIM from the strNimMahasiswa extra alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JadwalKuliahActivity.class)
                .putExtra("strNimMahasiswa", SARI_NIM);
        ListView list = listed(Robolectric.buildActivity(JadwalKuliahActivity.class, intent).setup().get(), R.id.jadwalList);
        // An adapter is still set when the server returns no rows; otherwise listed() would time
        // out instead of giving a count of 0.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void gradesFromTheDrawerShowTheAverageAndTranscript() {
        signInBudi();
        ProfileNilaiActivity screen = Robolectric.buildActivity(ProfileNilaiActivity.class, fromDrawer("Lihat Nilai")).setup().get();
        ListView list = listed(screen, R.id.nilaiList);
        // The average and the name come from the same fetch as the transcript list, so they are
        // read only after listed() has returned.
        assertEquals("3.45", ((TextView) screen.findViewById(R.id.nilai_ipk)).getText().toString());
        assertEquals(BUDI_NAME, ((TextView) screen.findViewById(R.id.nilai_name)).getText().toString());
        assertEquals(Arrays.asList("TIF101", "TIF102", "TIF103", "TIF104"), texts(list, R.id.kodemtkuliah));
    }

    private static ListView listed(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        // The adapter stays null until the fetch lands, so this waits up to waitFor's 20 seconds.
        waitFor("the list", () -> list.getAdapter() != null);
        return list;
    }

    /** The text each row shows in the given view, as the list's adapter draws it. */
    private static List<String> texts(ListView list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the convertView makes the adapter build a fresh row for each
            // position, so every row is read whether or not it would be on screen.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(viewId)).getText().toString());
        }
        return texts;
    }
}
