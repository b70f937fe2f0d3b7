/*
 * Shows a list of info items fetched as JSON. onCreateView prepares empty lists and arrays and,
 * when a network is available, starts MyTask. The task parses the "info" array into InfoPojo
 * objects, copies each field into parallel string arrays indexed like infoList, and then attaches
 * an AdapterInfo. A row tap opens InfoDetailActivity with all six arrays, so the detail screen
 * receives every item, along with the tapped item's id and a fixed "Condition" value.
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
import com.jalnono.apel.activity.InfoDetailActivity;
import com.jalnono.apel.adapter.AdapterInfo;
import com.jalnono.apel.utility.InfoPojo;
import com.jalnono.apel.utility.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoFragment extends Fragment {

    private View mRootView;
    ListView listView;
    AdapterInfo adapter;
    List<InfoPojo> infoList;
    private InfoPojo object;
    JsonUtils util;
    int textlength = 0;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Each field has its own list, and index i in every list refers to the i-th entry of infoList;
     * the str_ arrays are array copies of these lists that are sent as intent extras.
     */
    ArrayList<String> array_id_info,array_title_info,array_gambar_info,array_keterangan_info,array_view_info,array_view_date;
    String[] str_id_info,str_title_info,str_gambar_info,str_keterangan_info,str_view_info,str_view_date;
    public static final String INFO_ID = "id_info";
    public static final String INFO_JUDUL ="title";
    public static final String INFO_KETERANGAN = "keterangan";
    public static final String INFO_VIEW ="view";
    public static final String INFO_IMAGE = "info_image";
    public static final String INFO_DATE= "publish_date";

    public InfoFragment(){
        /*Required empty public constructor*/
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_info, container, false);
        setHasOptionsMenu(true);

        coordinatorLayout = mRootView.findViewById(R.id.coordinatorLayout);
        listView = mRootView.findViewById(R.id.infoList);
        infoList = new ArrayList<InfoPojo>();
        array_id_info = new ArrayList<String>();
        array_title_info = new ArrayList<String>();
        array_gambar_info = new ArrayList<String>();
        array_keterangan_info = new ArrayList<String>();
        array_view_info = new ArrayList<String>();
        array_view_date = new ArrayList<String>();
        // These arrays have length zero because the lists are still empty here; toArray later
        // swaps them for arrays of the right size.
        str_id_info = new String[array_id_info.size()];
        str_title_info = new String[array_title_info.size()];
        str_gambar_info = new String[array_gambar_info.size()];
        str_keterangan_info = new String[array_keterangan_info.size()];
        str_view_info = new String[array_view_info.size()];
        str_view_date = new String[array_view_date.size()];


        if (JsonUtils.isNetworkAvailable(getActivity())) {
            new MyTask().execute("http://app.university.example/api_info.php?all_info");
        } else {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG);
            snackbar.show();
        }

        util = new JsonUtils(getActivity());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                object = infoList.get(position);
                // "POSITION" carries the item's id parsed as an int, not the row index: a row at
                // position 0 whose id is "12" sends 12. A non-numeric id makes parseInt throw
                // NumberFormatException.
                int pos = Integer.parseInt(object.getInfoId());
                Intent intplay = new Intent(getActivity(), InfoDetailActivity.class);
                intplay.putExtra("POSITION", pos);
                intplay.putExtra("Condition", "1");
                intplay.putExtra("INFO_ID", str_id_info);
                intplay.putExtra("INFO_JUDUL", str_title_info);
                intplay.putExtra("INFO_KETERANGAN", str_keterangan_info);
                intplay.putExtra("INFO_IMAGE", str_gambar_info);
                intplay.putExtra("INFO_VIEW", str_view_info);
                intplay.putExtra("INFO_DATE", str_view_date);
                startActivity(intplay);
            }
        });
        return mRootView;
    }

    public void setAdapterToListview(){
        adapter = new AdapterInfo(getActivity(),R.layout.activity_info_item,infoList);
        listView.setAdapter(adapter);
    }

    private class MyTask extends AsyncTask<String, Void, String> {
        /**
         * Built on the main thread when the task is created; because it cannot be cancelled, it
         * stays up until onPostExecute dismisses it.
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

            // Runs off the main thread, and its result is passed to onPostExecute.
            return JsonUtils.getJSONString(args[0]);

        }

        /**
         * After completing background task Dismiss the progress dialog **
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog after getting all info items
            if (progressDialog != null
                    && progressDialog.isShowing())
                progressDialog.dismiss();

            // The fragment has been left: there is no screen to show the info on
            if (!isAdded()) {
                return;
            }

            // A null or empty body shows the no-connection Snackbar, and neither the arrays nor
            // the adapter are filled.
            if (result != null && result.length() != 0) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing key throws JSONException and ends the loop early, but the items
                    // already added stay in infoList and are still shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("info");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        InfoPojo objItem = new InfoPojo();
                        objItem.setInfoId(objJson.getString("id_info"));
                        objItem.setTitleInfo(objJson.getString("title"));
                        objItem.setKeteranganInfo(objJson.getString("keterangan"));
                        objItem.setInfoImage(objJson.getString("info_image"));
                        objItem.setViewInfo(objJson.getString("views"));
                        objItem.setDateInfo(objJson.getString("publish_date"));

                        infoList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after parsing, so every array follows infoList order, even when
                // parsing stopped early.
                for (int j=0; j<infoList.size();j++){
                    object = infoList.get(j);
                    array_id_info.add(object.getInfoId());
                    // toArray reuses the given array if it is large enough and otherwise returns a
                    // new one sized to the list. After the third add, for example, the 2-slot
                    // array is replaced by a 3-slot one, so when the loop ends each array holds
                    // exactly infoList.size() entries.
                    str_id_info = array_id_info.toArray(str_id_info);

                    array_title_info.add(object.getTitleInfo());
                    str_title_info = array_title_info.toArray(str_title_info);

                    array_gambar_info.add(object.getInfoImage());
                    str_gambar_info = array_gambar_info.toArray(str_gambar_info);

                    array_keterangan_info.add(object.getKeteranganInfo());
                    str_keterangan_info = array_keterangan_info.toArray(str_keterangan_info);

                    array_view_info.add(object.getViewInfo());
                    str_view_info = array_view_info.toArray(str_view_info);

                    array_view_date.add(object.getDateInfo());
                    str_view_date = array_view_date.toArray(str_view_date);

                }

                // The adapter is set only after the arrays are complete, and rows cannot be tapped
                // before it exists, so a tap always sends the full arrays.
                setAdapterToListview();
            } else {
                Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG);
                snackbar.show();
            }

        }
    }
}
