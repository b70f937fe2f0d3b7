/*
 * Loads the class schedule for a student number passed in the intent and lists it. onCreate
 * appends the number to the schedule URL and starts MyTask. MyTask fetches the JSON off the main
 * thread and turns each object of the SIAKAD_JADWAL array into a JadwalPojo. It then hands the
 * list to an AdapterJadwal on the list view. An empty or missing response shows an error dialog
 * instead of a list.
 */
package com.jalnono.apel.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.adapter.AdapterJadwal;
import com.jalnono.apel.utility.JadwalPojo;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class schedule of the student number in the extra strNimMahasiswa.
 */
public class JadwalKuliahActivity extends AppCompatActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal_kuliah);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle("Jadwal Kuliah");

        listView = (ListView) findViewById(R.id.jadwalList);
        String strNimMahasiswa = getIntent().getStringExtra("strNimMahasiswa");
        // The number is appended as is, without URL encoding; a null extra becomes the text "null"
        // through string concatenation.
        new MyTask().execute(Constant.DETAIL_JADWAL_URL2 + strNimMahasiswa);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Null or empty text means the fetch gave nothing; the dialog is shown and no adapter
            // is set.
            if (result == null || result.length() == 0) {
                new SweetAlertDialog(JadwalKuliahActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.conn_msg1))
                        .setContentText(getString(R.string.nodata))
                        .show();
                return;
            }
            List<JadwalPojo> list = new ArrayList<JadwalPojo>();
            try {
                // The response must be an object holding the array under SIAKAD_JADWAL; otherwise
                // the exception leaves the list empty.
                JSONArray jsonArray = new JSONObject(result).getJSONArray(Constant.SIAKAD_JADWAL);
                // Every field is read with getString, so a row missing any of the eight keys
                // throws and ends the loop. Rows parsed before it stay in the list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    JadwalPojo p = new JadwalPojo();
                    p.setStrIdMtk(o.getString(Constant.JADWAL_ID_MTK));
                    p.setStrUserPstId(o.getString(Constant.JADWAL_PROGRAM_STUDI));
                    p.setStrTanggal(o.getString(Constant.JADWAL_TANGGAL));
                    p.setStrHari(o.getString(Constant.JADWAL_HARI));
                    p.setStrWaktu(o.getString(Constant.JADWAL_WAKTU));
                    p.setStrMataKuliah(o.getString(Constant.JADWAL_MATA_KULIAH));
                    p.setStrRuangan(o.getString(Constant.JADWAL_RUANGAN));
                    p.setStrLokasi(o.getString(Constant.JADWAL_LOKASI));
                    list.add(p);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a JSON error, so the screen shows whatever rows were parsed, or an
            // empty list.
            listView.setAdapter(new AdapterJadwal(JadwalKuliahActivity.this, R.layout.jadwal_item, list));
        }
    }
}
