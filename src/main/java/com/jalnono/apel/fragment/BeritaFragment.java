/*
 * Shows a list of news items. When a network is available, onCreateView starts MyTask on the
 * news-category URL; otherwise a Snackbar reports that there is no connection and the list stays
 * empty. MyTask fetches the JSON text off the main thread, parses each entry of the "berita" array
 * into a BeritaPojo in beritaList, and only then attaches a BeritaAdapter. Tapping a row opens
 * BeritaDetailActivity and passes that item's fields as extras under the key constants declared
 * here.
 */
package com.jalnono.apel.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalnono.apel.R;
import com.jalnono.apel.activity.BeritaDetailActivity;
import com.jalnono.apel.adapter.BeritaAdapter;
import com.jalnono.apel.utility.BeritaPojo;
import com.jalnono.apel.utility.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeritaFragment extends Fragment {
    private View mRootView;
    ListView listView;
    BeritaAdapter beritaAdapter;
    List<BeritaPojo> beritaList;
    private BeritaPojo object;
    JsonUtils util;
    private CoordinatorLayout coordinatorLayout;
    /**
     * These intent extra keys use the same names as the JSON fields that MyTask reads.
     */
    public static final String BERITA_ID = "post_id";
    public static final String BERITA_JUDUL ="judul";
    public static final String BERITA_KONTEN = "konten";
    public static final String BERITA_KATEGORI ="kategori";
    public static final String BERITA_GAMBAR = "gambar";

    public BeritaFragment(){
        /*Required empty public constructor*/
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_berita, container, false);
        setHasOptionsMenu(true);
        coordinatorLayout = mRootView.findViewById(R.id.coordinatorLayout);
        listView = mRootView.findViewById(R.id.listView);
        // A new empty list is made for each created view; MyTask appends to this same list and the
        // click listener reads from it.
        beritaList = new ArrayList<BeritaPojo>();

        if (JsonUtils.isNetworkAvailable(getActivity())) {
            new BeritaFragment.MyTask().execute("https://university.example/v3.php?kategori_post&&post_category=berita");
        } else {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG);
            snackbar.show();
        }

        util = new JsonUtils(getActivity());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes beritaList directly, because the adapter shows that
                // list in the same order.
                object = beritaList.get(position);
                // Integer.parseInt throws NumberFormatException for an id that is not a decimal
                // integer, and it does so before the detail activity is started.
                Integer pos = Integer.parseInt(object.getBeritaId());
                Intent intent = new Intent(getActivity(), BeritaDetailActivity.class);
                intent.putExtra(BERITA_ID, object.getBeritaId());
                intent.putExtra(BERITA_JUDUL, object.getBeritaJudul());
                intent.putExtra(BERITA_KATEGORI, object.getBeritaKategori());
                intent.putExtra(BERITA_GAMBAR, object.getBeritaImage());
                intent.putExtra(BERITA_KONTEN, object.getBeritaKonten());
                startActivity(intent);
            }
        });
        return mRootView;
    }

    public void setAdapterToListview() {
        beritaAdapter = new BeritaAdapter(getActivity(), R.layout.list_berita, beritaList);
        listView.setAdapter(beritaAdapter);
    }

    // Background Async Task to load the news list by making an HTTP request
    private class MyTask extends AsyncTask<String, Void, String> {
        /**
         * The dialog is built when the task object is created on the main thread, and because it
         * cannot be cancelled it covers the screen until onPostExecute dismisses it.
         */
        MaterialDialog progressDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.progress_title)
                .content(R.string.progress_content)
                .progress(true, 0)
                .cancelable(false)
                .build();

        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog.show();
        }

        protected String doInBackground(String... args) {

            // Runs off the main thread; the downloaded text, or whatever getJSONString returns on
            // failure, is passed on to onPostExecute.
            return JsonUtils.getJSONString(args[0]);

        }

        /**
         * After completing background task Dismiss the progress dialog **
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog after getting all news items
            if (progressDialog != null
                    && progressDialog.isShowing())
                progressDialog.dismiss();

            // The fragment has been left: there is no screen to show the news on
            if (!isAdded()) {
                return;
            }

            // A null or empty body gets the same Snackbar as a missing connection, and no adapter
            // is set.
            if (result != null && result.length() != 0) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONArray and getString throw JSONException when a key is missing; the
                    // catch keeps the items parsed before that point, and the adapter is still set
                    // with them.
                    JSONArray jsonArray = jsonObject.getJSONArray("berita");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        BeritaPojo objItem = new BeritaPojo();
                        objItem.setBeritaId(objJson.getString("post_id"));
                        objItem.setBeritaJudul(objJson.getString("judul"));
                        objItem.setBeritaKonten(objJson.getString("konten"));
                        objItem.setBeritaKategori(objJson.getString("kategori"));
                        objItem.setBeritaImage(objJson.getString("gambar"));

                        beritaList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The adapter is created only after the loop, so its first layout already sees
                // every parsed item.
                setAdapterToListview();
            } else {
                Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG);
                snackbar.show();
            }

        }
    }
}
