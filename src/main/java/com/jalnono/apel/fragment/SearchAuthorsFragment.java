/*
 * Searches authors as the user types and lists the matches. Once the search box holds five or more
 * characters and the network check passes, each text change runs a MyTask that downloads a JSON
 * reply off the main thread, turns its "howtodo" array into AuthorPojo entries in authorList, and
 * rebinds the list view to a new AdapterAuthor over that list. Tapping a row looks up the same
 * index in authorList and opens ProfileActivity for that author. GoogleAnalytics start and stop
 * reports are paired across onStart and onStop.
 */
package com.jalnono.apel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jalnono.apel.HowToDoApplication;
import com.jalnono.apel.R;
import com.jalnono.apel.activity.ProfileActivity;
import com.jalnono.apel.adapter.AdapterAuthor;
import com.jalnono.apel.utility.AuthorPojo;
import com.jalnono.apel.utility.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAuthorsFragment extends Fragment {

    private View mRootView;

    /**
     * Shared with the adapter, which is built over this same list, so clearing or refilling it
     * changes the rows once the adapter is notified or rebound.
     */
    List<AuthorPojo> authorList;
    ListView listView;
    AdapterAuthor adapterAuthor;
    private AuthorPojo object;

    EditText txtInputSearch;
    String strSearch;
	private CoordinatorLayout coordinatorLayout;

    public SearchAuthorsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate( R.layout.searc_author_list, container, false);
        setHasOptionsMenu(true);

		coordinatorLayout = (CoordinatorLayout) mRootView.findViewById(R.id.coordinatorLayout);
        listView = (ListView) mRootView.findViewById(R.id.articleList);
        txtInputSearch = (EditText) mRootView.findViewById(R.id.input_search);
        // Created once per view; MyTask clears and refills this instance rather than replacing it,
        // so the current adapter keeps seeing its contents.
        authorList = new ArrayList<>();

        txtInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strSearch = txtInputSearch.getText().toString();
                // Five characters is the bar: "abcd" starts nothing, "abcde" starts a search, and
                // every later change that leaves five or more, deletions included, starts another.
                if (strSearch.length() >= 5) {

                    if (JsonUtils.isNetworkAvailable(getActivity())) {
                        // Every qualifying keystroke starts a new task, so several may run at once
                        // and the last to finish fills the list alone. The query is
                        // percent-encoded so spaces and symbols stay inside the parameter.
                        new MyTask().execute("http://api.campus.example/api.php?search_all_authors&symbol=&symbol=" + Uri.encode(strSearch));
                    } else {
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG);
						snackbar.show();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes authorList directly, which holds because the adapter shown
                // is built over that list.
                object = authorList.get(position);
                String author_id = object.getAuthorId();
                String author_logintype = object.getStrLogintype();

                // Id and login type go as String extras, and isMine is the string "0", not a
                // boolean.
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("strUserId", author_id);
                intent.putExtra("strUserLoginType", author_logintype);
                intent.putExtra("isMine", "0");
                startActivity(intent);
            }
        });
        ((HowToDoApplication) getActivity().getApplication()).getTracker();
        return mRootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees the host activity start and
        // stop along with this fragment.
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Makes a new adapter over the shared authorList and attaches it; run after each parsed reply,
     * so the rows show the list as it stands then.
     */
    public void setAdapterToListview() {
        adapterAuthor = new AdapterAuthor(getActivity(), R.layout.author_view, authorList);
        listView.setAdapter(adapterAuthor);
    }

    /**
     * Runs one search: only the download happens in doInBackground, and authorList is read and
     * changed only in the main-thread callbacks.
     */
    private class MyTask extends AsyncTask<String, Void, String> {
        /**
         * Built when the task is created on the main thread; each task owns its dialog, so
         * overlapping searches show and close their own, and the user cannot cancel it.
         */
        MaterialDialog progressDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.progress_title)
                .content("Preparing Author List")
                .progress(true, 0)
                .cancelable(false)
                .build();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // Clearing before the request means a failed or empty reply leaves the list empty; the
            // list view is told, so it shows no rows of the earlier search.
            authorList.clear();
            if (adapterAuthor != null) {
                adapterAuthor.notifyDataSetChanged();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the URL built in onTextChanged; a null or empty string is handled as
            // failure in onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Closed before the isAdded check, so the dialog does not stay up once the fragment is
            // gone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The fragment has been left: there is no screen to show the reply on
            if (!isAdded()) {
                return;
            }

            // Shows the same message as the no-network case; the list stays as onPreExecute
            // cleared it.
            if (result == null || result.length() == 0) {
                Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG);
				snackbar.show();
            } else {

                // Only this reply's authors, even when an earlier search's reply came in first
                authorList.clear();
                try {
                    // Expects an object whose "howtodo" key holds an array; each entry needs all
                    // eight keys, since getString throws on a missing one.
                    JSONArray jsonArray = (new JSONObject(result)).getJSONArray("howtodo");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject objJson = jsonArray.getJSONObject(i);
                        AuthorPojo objItem = new AuthorPojo();

                        objItem.setAuthorId(objJson.getString("author_id"));
                        objItem.setAuthorName(objJson.getString("author_name"));
                        objItem.setStrEmail(objJson.getString("author_email"));
                        objItem.setStrFollowers(objJson.getString("author_followers"));
                        objItem.setStrProfilePic(objJson.getString("author_pic"));
                        objItem.setStrCity(objJson.getString("author_city"));
                        objItem.setStrCountry(objJson.getString("author_country"));
                        objItem.setStrLogintype(objJson.getString("author_logintype"));
                        authorList.add(objItem);
                    }

                } catch (JSONException e) {
                    // Only logs: authors read before the failing entry stay in the list and are
                    // still shown by the rebinding below.
                    e.printStackTrace();
                }

                setAdapterToListview();
            }
        }
    }
}
