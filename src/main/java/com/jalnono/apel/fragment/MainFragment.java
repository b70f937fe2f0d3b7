/*
 * Lists the article categories. onCreateView inflates the list and, when the network is up, runs
 * MyTask on ALL_CATEGORY_URL; otherwise it shows a Snackbar and the list stays empty. MyTask shows
 * a progress dialog that cannot be cancelled, fetches the JSON off the main thread, parses each
 * entry of the category array into categoryList, and then sets a CategoryAdapter backed by that
 * same list. A row tap takes the category at that position from categoryList, stores its id and
 * name in static fields of Constant and starts ListActivity. categoryList is the shared state: the
 * parser fills it, and both the adapter and the click handler read it.
 */
package com.jalnono.apel.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.activity.ListActivity;
import com.jalnono.apel.utility.ArticleCategoryPojo;
import com.jalnono.apel.utility.JsonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "By KATEGORI" tab: lists the categories; a tap opens ListActivity with that category.
 */
public class MainFragment extends Fragment {

    /**
     * Kept as a field so onPostExecute has a view to anchor its Snackbar on.
     */
    private View mRootView;
    ListView listView;
    List<ArticleCategoryPojo> categoryList;

    public MainFragment() {
        /*Required empty public constructor*/
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_main, container, false);
        listView = (ListView) mRootView.findViewById(R.id.categoryList);
        // A fresh list is made whenever the view is created, so a recreated view does not append
        // to the categories parsed earlier.
        categoryList = new ArrayList<ArticleCategoryPojo>();

        if (JsonUtils.isNetworkAvailable(getActivity())) {
            new MyTask().execute(Constant.ALL_CATEGORY_URL);
        } else {
            Snackbar.make(mRootView, R.string.nonet1, Snackbar.LENGTH_LONG).show();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes categoryList directly; this matches the rows because the
                // adapter is built on the same list object.
                ArticleCategoryPojo object = categoryList.get(position);
                // ListActivity reads the category from Constant
                Constant.CATEGORY_IDD = object.getCatId();
                Constant.CATEGORY_TITLE = object.getCatName();
                // Both Constant fields are assigned before the activity is started.
                startActivity(new Intent(getActivity(), ListActivity.class));
            }
        });
        return mRootView;
    }

    // One row per category: picture, name and number of articles
    private class CategoryAdapter extends ArrayAdapter<ArticleCategoryPojo> {

        CategoryAdapter() {
            // The adapter is handed categoryList itself, not a copy, so the rows show exactly what
            // the parser added.
            super(getActivity(), R.layout.category_main_row, categoryList);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused; a new row is inflated only when none is offered.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.category_main_row, parent, false);
            }
            ArticleCategoryPojo object = getItem(position);
            ((TextView) view.findViewById(R.id.category_row_name)).setText(object.getCatName());
            ((TextView) view.findViewById(R.id.category_row_count)).setText(object.getNoOfArticles());
            // Picasso loads SERVER_URL plus the image path asynchronously and shows the
            // placeholder until it arrives; loading into a recycled ImageView replaces any earlier
            // request for it.
            Picasso.with(getContext())
                    .load(Constant.SERVER_URL + object.getCatImage())
                    .placeholder(R.drawable.ic_thumbnail)
                    .into((ImageView) view.findViewById(R.id.category_row_image));
            return view;
        }
    }

    private class MyTask extends AsyncTask<String, Void, String> {
        /**
         * Built when the task is constructed, from onCreateView, while the fragment is still
         * attached and getActivity returns its activity.
         */
        MaterialDialog progressDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.progress_title)
                .content(R.string.progress_content)
                .progress(true, 0)
                .cancelable(false)
                .build();

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        protected String doInBackground(String... args) {
            return JsonUtils.getJSONString(args[0]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the isAdded check, so it is not left on screen when
            // the fragment has gone.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // The fragment has been left: there is no screen to show the categories on
            if (!isAdded()) {
                return;
            }

            if (result == null || result.length() == 0) {
                Snackbar.make(mRootView, R.string.nonet1, Snackbar.LENGTH_LONG).show();
                return;
            }
            try {
                // getJSONArray throws if the category key is missing, which leaves categoryList
                // empty.
                JSONArray jsonArray = new JSONObject(result).getJSONArray(Constant.CATEGORY_ARRAY_NAME);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    // getString throws on a missing field; the categories added before the failing
                    // entry stay in the list.
                    categoryList.add(new ArticleCategoryPojo(objJson.getString(Constant.CATEGORY_CID),
                            objJson.getString(Constant.CATEGORY_NAME),
                            objJson.getString(Constant.CATEGORY_IMAGE),
                            objJson.getString(Constant.CATEGORY_ARTICLES)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is set even when parsing failed, giving a partial or empty list.
            listView.setAdapter(new CategoryAdapter());
        }
    }
}
