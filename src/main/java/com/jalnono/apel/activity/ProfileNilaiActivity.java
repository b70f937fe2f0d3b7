/*
 * Shows one student's grades, fetched as JSON. onCreate binds the views and starts MyTask with
 * MATA_KULIAH_URL followed by the student number from the launching intent. MyTask fetches the
 * text off the main thread through JsonUtils.getJSONString. Its onPostExecute, back on the main
 * thread, fills the header from the first entry of one array and builds a NilaiPojo for each entry
 * of the course array, which AdapterNilai then lists. The toolbar's up arrow closes the screen.
 */
package com.jalnono.apel.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.adapter.AdapterNilai;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.NilaiPojo;
import com.jalnono.apel.utility.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grades of the student number in the extra strNimMahasiswa: the student and grade point average
 * above the transcript.
 */
public class ProfileNilaiActivity extends AppCompatActivity {

    ListView listView;
    TextView txtName, txtNim, txtFakultas, txtIpk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_nilai);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle("Nilai");

        txtName = (TextView) findViewById(R.id.nilai_name);
        txtNim = (TextView) findViewById(R.id.nilai_nim);
        txtFakultas = (TextView) findViewById(R.id.nilai_fakultas);
        txtIpk = (TextView) findViewById(R.id.nilai_ipk);
        listView = (ListView) findViewById(R.id.nilaiList);
        // If the extra is absent, getStringExtra returns null and string concatenation appends the
        // text "null" to the URL.
        String strNimMahasiswa = getIntent().getStringExtra("strNimMahasiswa");
        new MyTask().execute(Constant.MATA_KULIAH_URL + strNimMahasiswa);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home, and finishing returns to whichever
        // screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; params[0] is the single URL passed to execute in onCreate.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty body means the fetch failed: an error dialog is shown and the list
            // gets no adapter at all.
            if (result == null || result.length() == 0) {
                new SweetAlertDialog(ProfileNilaiActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.conn_msg1))
                        .setContentText(getString(R.string.nodata))
                        .show();
                return;
            }
            // The list is created outside the try, so courses parsed before a JSONException are
            // still listed; if the third course lacks a key, the first two are shown.
            List<NilaiPojo> list = new ArrayList<NilaiPojo>();
            try {
                JSONObject root = new JSONObject(result);
                JSONArray student = root.getJSONArray(Constant.USER_ARRAY_NILAI);
                // Only the first student entry is used; an empty array leaves the header views
                // with their layout text.
                if (student.length() > 0) {
                    JSONObject o = student.getJSONObject(0);
                    txtName.setText(o.getString(Constant.USER_NAME_NILAI));
                    txtNim.setText(o.getString(Constant.USER_NIM_NILAI));
                    txtFakultas.setText(o.getString(Constant.USER_FAKULTAS_NILAI));
                    txtIpk.setText(o.getString(Constant.USER_NILAI_IPK));
                }
                // getJSONArray throws if this key is missing, so the header may already be filled
                // while the course list stays empty.
                JSONArray jsonArray = root.getJSONArray(Constant.USER_ARRAY_MATA_KULIAH);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    NilaiPojo p = new NilaiPojo();
                    p.setStrKodeMakul(o.getString(Constant.ID_MATA_KULIAH));
                    p.setStrNamaMakul(o.getString(Constant.NAMA_MATA_KULIAH));
                    p.setStrSksMakul(o.getString(Constant.SKS_MATA_KULIAH));
                    p.setStrSemesterMakul(o.getString(Constant.SEMESTER_MATA_KULIAH));
                    p.setStrMutuMakul(o.getString(Constant.MUTU_MATA_KULIAH));
                    p.setStrNilaiKomulatifMakul(o.getString(Constant.NILAI_KOMULATIF));
                    p.setStrKurikulumMakul(o.getString(Constant.KURIKULUM));
                    list.add(p);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is set even after a parse failure, showing an empty or partial list
            // instead of an error.
            listView.setAdapter(new AdapterNilai(ProfileNilaiActivity.this, R.layout.nilai_item, list));
        }
    }
}
