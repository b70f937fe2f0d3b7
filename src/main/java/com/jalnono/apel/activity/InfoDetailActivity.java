/*
 * Shows one info item picked out of six parallel string arrays passed as intent extras, then tells
 * the server the item was viewed. onCreate reads the arrays and finds the slot whose id string
 * equals the POSITION extra. It fills the title, description, date, view count and image from that
 * slot. When a network is available, it starts UpdateViews on the update URL plus that id. The
 * arrays must share one order and length, since a single index reads them all.
 */
package com.jalnono.apel.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.Preferences;
import com.squareup.picasso.Picasso;

/**
 * Shows the info item whose id is POSITION, out of the parallel arrays InfoFragment sends, and
 * counts the view on the server.
 */
public class InfoDetailActivity extends AppCompatActivity {

    /**
     * Slot i of each array belongs to the same item; the arrays are read only through the index
     * found in onCreate.
     */
    String[] str_id_info, str_title_info, str_keterangan_info, str_gambar_info, str_view_info, str_view_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int position = getIntent().getIntExtra("POSITION", 0);
        str_id_info = getIntent().getStringArrayExtra("INFO_ID");
        str_title_info = getIntent().getStringArrayExtra("INFO_JUDUL");
        str_keterangan_info = getIntent().getStringArrayExtra("INFO_KETERANGAN");
        str_gambar_info = getIntent().getStringArrayExtra("INFO_IMAGE");
        str_view_info = getIntent().getStringArrayExtra("INFO_VIEW");
        str_view_date = getIntent().getStringArrayExtra("INFO_DATE");

        // POSITION is the item's id, not its index
        int index = -1;
        // This is a linear search by text: POSITION 17 with ids {"12", "17"} gives index 1. A null
        // id array skips the loop and leaves index at -1.
        for (int i = 0; str_id_info != null && i < str_id_info.length; i++) {
            if (String.valueOf(position).equals(str_id_info[i])) {
                index = i;
                break;
            }
        }
        // If no id matches, nothing is filled and no view is counted. This includes the default
        // POSITION 0 when no id is "0".
        if (index < 0) {
            return;
        }

        ((TextView) findViewById(R.id.info_detail_title)).setText(str_title_info[index]);
        ((TextView) findViewById(R.id.info_detail_keterangan)).setText(str_keterangan_info[index]);
        ((TextView) findViewById(R.id.info_detail_date)).setText(str_view_date[index]);
        ((TextView) findViewById(R.id.info_detail_views)).setText(str_view_info[index] + " views");
        Picasso.with(this)
                .load(Constant.SERVER_URL + str_gambar_info[index])
                .placeholder(R.drawable.ic_thumbnail)
                .into((ImageView) findViewById(R.id.info_detail_image));

        if (JsonUtils.isNetworkAvailable(this)) {
            new UpdateViews().execute(Constant.UPDATE_INFO_VIEWS_URL + str_id_info[index]);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the view-count request off the main thread. It has no onPostExecute, so the returned
     * text is dropped and the call only records the view on the server.
     */
    private class UpdateViews extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }
    }
}
