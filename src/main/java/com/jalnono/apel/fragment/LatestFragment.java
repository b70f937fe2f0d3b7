/*
 * Shows a slider of featured items above a list of the latest articles, and opens an article's
 * details when a list row is tapped. onCreateView sets up empty lists and zero-length arrays,
 * reads the user id from DBController, and starts MyTaskFeatured if a network is available. When
 * the slider response is non-empty, setAdapterToFeatured builds the slides and then starts MyTask.
 * MyTask parses the articles into list, copies each field into parallel lists and String arrays,
 * and binds the adapter. Because of this chain, the article list only loads after a non-empty
 * slider response. A row click sends the article id and every parallel array to DetailActivity.
 */
package com.jalnono.apel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.jalnono.apel.R;
import com.jalnono.apel.activity.DBController;
import com.jalnono.apel.activity.DetailActivity;
import com.jalnono.apel.adapter.AdapterHowToDoByCategory;
import com.jalnono.apel.utility.ArticlePojo;
import com.jalnono.apel.utility.ItemSlider;
import com.jalnono.apel.utility.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Membuat class LatestFragment
 */
public class LatestFragment extends Fragment {

    // Mendeklarasikan class dan widget yang akan digunakan
    // Widget daftar artikel
    ListView listView;
    /**
     * Rebuilt by setAdapterToListview each time MyTask finishes; it wraps the same list object
     * that MyTask fills and that the click listener indexes.
     */
    AdapterHowToDoByCategory adapter;

    // Item slider
    ItemSlider itemSlider;

    // Variable yang menyimpan data slider featured
    List<ItemSlider> arrayofSlider;

    // Variable yang ada di list_item
    List<ArticlePojo> list;
    /**
     * Parallel lists filled by MyTask: after the copy loop, index j in each list describes
     * list.get(j). Note that array_cat_id receives the article id, array_cid the category id,
     * array_cont the view count and array_author_id the user_id field.
     */
    ArrayList<String> array_howtodo;
    ArrayList<String> array_howtodo_cat_name;
    ArrayList<String> array_cid;
    ArrayList<String> array_cat_id;
    ArrayList<String> array_cat_image;
    ArrayList<String> array_cat_name;
    ArrayList<String> array_title;
    ArrayList<String> array_image;
    ArrayList<String> array_desc;
    ArrayList<String> array_cont;
    ArrayList<String> array_steps;
    ArrayList<String> array_sumber;
    ArrayList<String> array_tags;
    ArrayList<String> array_youtube_url;
    ArrayList<String> array_user_id;
    ArrayList<String> array_tags2;
    ArrayList<String> array_time;
    ArrayList<String> array_likes;
    ArrayList<String> array_comments;
    ArrayList<String> array_login_type;
    ArrayList<String> array_user_like_exist;
    ArrayList<String> array_author_id;
    ArrayList<String> array_author_name;
    ArrayList<String> array_author_verification;
    ArrayList<String> array_author_email;
    ArrayList<String> array_author_pic;
    ArrayList<String> array_author_followers;
    ArrayList<String> array_author_city;
    ArrayList<String> array_author_country;

    // Variable yang disimpan dalam array String
    String[] str_howtodo;
    String[] str_howtodo_cat_name;
    String[] str_cid;
    String[] str_cat_id;
    String[] str_cat_image;
    String[] str_cat_name;
    String[] str_title;
    String[] str_image;
    String[] str_desc;
    String[] str_cont;
    String[] str_steps;
    String[] str_sumber;
    String[] str_tags;
    String[] str_youtube_url;
    String[] str_user_id;
    String[] str_tags2;
    String[] str_time;
    String[] str_likes;
    String[] str_comments;
    String[] str_login_type;
    String[] str_user_like_exist;
    String[] str_author_id;
    String[] str_author_name;
    String[] str_author_email;
    String[] str_author_pic;
    String[] str_author_followers;
    String[] str_author_city;
    String[] str_author_country;
    String[] str_author_verification;
    JsonUtils util;
    /**
     * Read from the DBController details map and concatenated directly into the latest-articles
     * query string.
     */
    String strUserId;

    /**
     * Holds the featured slides added in setAdapterToFeatured; the slides are only added, never
     * removed, in this fragment.
     */
    private SliderLayout mSlider;
    /**
     * Shared scratch reference, reassigned both by the row-click listener and by MyTask's copy
     * loop, so it only holds the last item either of them touched.
     */
    private ArticlePojo object;
    private CoordinatorLayout coordinatorLayout;

    // Mendeklarasikan variable
    private View mRootView;

    int textlength = 0;

    /**
     *Menyusun layout fragment
     *@param savedInstanceState berisi state terakhir objek ini
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /**
         * Menghubungkan layout activity dengan layout xml
         */
        mRootView = inflater.inflate(R.layout.activity_howtodo_list2,
                container, false);

        /**
         * Mengaktifkan option menu
         */
        setHasOptionsMenu(true);

        /**
         * Menghubungkan variable dengan layout
         */
        coordinatorLayout = (CoordinatorLayout) mRootView.findViewById(R.id.coordinatorLayout);
        // The lookups below assume the inflated layout contains these ids; a missing id leaves the
        // field null and fails on first use.
        mSlider = (SliderLayout) mRootView.findViewById(R.id.slider);
        arrayofSlider = new ArrayList<ItemSlider>();
        listView = (ListView) mRootView.findViewById(R.id.articleList);
        list = new ArrayList<ArticlePojo>();
        array_howtodo = new ArrayList<String>();
        array_howtodo_cat_name = new ArrayList<String>();
        array_cid = new ArrayList<String>();
        array_cat_id = new ArrayList<String>();
        array_cat_image = new ArrayList<String>();
        array_cat_name = new ArrayList<String>();
        array_title = new ArrayList<String>();
        array_image = new ArrayList<String>();
        array_desc = new ArrayList<String>();
        array_cont = new ArrayList<String>();
        array_steps = new ArrayList<String>();
        array_sumber = new ArrayList<String>();
        array_tags = new ArrayList<String>();
        array_youtube_url = new ArrayList<String>();
        array_user_id = new ArrayList<String>();
        array_tags2 = new ArrayList<String>();
        array_time = new ArrayList<String>();
        array_likes = new ArrayList<String>();
        array_comments = new ArrayList<String>();
        array_author_id = new ArrayList<String>();
        array_author_name = new ArrayList<String>();
        array_author_email = new ArrayList<String>();
        array_author_pic = new ArrayList<String>();
        array_author_followers = new ArrayList<String>();
        array_author_city = new ArrayList<String>();
        array_author_country = new ArrayList<String>();
        array_login_type = new ArrayList<String>();
        array_user_like_exist = new ArrayList<String>();
        array_author_verification = new ArrayList<String>();
        // Each array is sized from a list that was just created empty, so every array starts with
        // length 0; a row tap before MyTask finishes would send empty arrays.
        str_howtodo = new String[array_howtodo.size()];
        str_howtodo_cat_name = new String[array_howtodo_cat_name.size()];
        str_cid = new String[array_cid.size()];
        str_cat_id = new String[array_cat_id.size()];
        str_cat_image = new String[array_cat_image.size()];
        str_cat_name = new String[array_cat_name.size()];
        str_title = new String[array_title.size()];
        str_image = new String[array_image.size()];
        str_desc = new String[array_desc.size()];
        str_cont = new String[array_cont.size()];
        str_steps = new String[array_steps.size()];
        str_sumber = new String[array_sumber.size()];
        str_tags = new String[array_tags.size()];
        str_youtube_url = new String[array_youtube_url.size()];
        str_user_id = new String[array_user_id.size()];
        str_tags2 = new String[array_tags2.size()];
        str_time = new String[array_time.size()];
        str_likes = new String[array_likes.size()];
        str_comments = new String[array_comments.size()];
        str_author_id = new String[array_author_id.size()];
        str_author_name = new String[array_author_name.size()];
        str_author_email = new String[array_author_email.size()];
        str_author_pic = new String[array_author_pic.size()];
        str_author_followers = new String[array_author_followers.size()];
        str_author_city = new String[array_author_city.size()];
        str_author_country = new String[array_author_country.size()];
        str_login_type = new String[array_login_type.size()];
        str_user_like_exist = new String[array_user_like_exist.size()];
        str_author_verification = new String[array_author_verification.size()];

        /**
         * Menghubungkan Class JSONUtil
         */
        util = new JsonUtils(getActivity());

        /**
         * Menghubungkan class DBController
         */
        DBController controller = new DBController(getActivity());
        // The key "strUserId" in this map supplies the id later sent with the latest-articles
        // request.
        HashMap<String, String> user = controller.getDetails();

        /**
         * Mendeklarasikan strUserId
         */
        strUserId = user.get("strUserId");

        /**
         * Cek koneksi internet
         */
        if (JsonUtils.isNetworkAvailable(getActivity())) {

            /**
             * Memanggil widget slider featured dengan Class MyTaskFeatured
             */
            new MyTaskFeatured().execute("http://campus-app.example/api.php?slider");

        } else {

            /**
             * Menampilkan pesan bahwa koneksi internet tidak ada
             */
            Toast.makeText(getActivity(), "No Internet.!", Toast.LENGTH_SHORT).show();
        }

        /**
         * Listener untuk mengambil data ketika list diklik
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Registered before any data exists; rows only appear after MyTask binds the adapter,
            // so clicks always come after list has been filled.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes list directly, which matches the row because the adapter was
                // built on this same list.
                object = list.get(position);
                // The article's id, not its row position, is parsed and sent as POSITION; a
                // non-numeric id makes Integer.parseInt throw NumberFormatException here.
                int pos = Integer.parseInt(object.getStrId());

                /**
                 * Membuat intent baru dengan kelas DetailActivity
                 */
                Intent intplay = new Intent(getActivity(),
                        DetailActivity.class);

                /**
                 * Memberikan data POSITION dari id artikel ke intent
                 */
                intplay.putExtra("POSITION", pos);

                /**
                 * Memberikan data Condition ke intent
                 */
                intplay.putExtra("Condition", "1");

                /**
                 * Memberikan data CATEGORY_ITEM_CID dari "str_cid" ke intent
                 */
                intplay.putExtra("CATEGORY_ITEM_CID", str_cid);

                /**
                 * Memberikan data CATEGORY_ITEM_NAME dari "str_cat_name" ke intent
                 */
                intplay.putExtra("CATEGORY_ITEM_NAME", str_cat_name);
                /**
                 * Memberikan data CATEGORY_ITEM_IMAGE dari "str_cat_image" ke intent
                 */
                intplay.putExtra("CATEGORY_ITEM_IMAGE", str_cat_image);

                /**
                 * Memberikan data CATEGORY_ITEM_CAT_ID dari "str_cat_id" ke intent
                 */
                intplay.putExtra("CATEGORY_ITEM_CAT_ID", str_cat_id);

                /**
                 * Memberikan data "str_image" ke intent
                 */
                intplay.putExtra("CATEGORY_ITEM_HOWTODOIMAGE", str_image);

                /**
                 * Memberikan data "str_title" ke intent
                 */
                intplay.putExtra("CATEGORY_ITEM_HOWTODOHEADING", str_title);

                /**
                 * Memberikan data "str_desc" ke intent
                 */
                intplay.putExtra("CATEGORY_ITEM_INTRODUCTION", str_desc);
                // CONTENT carries the view counts, because array_cont is filled from getStrViews
                // in MyTask.
                intplay.putExtra("CATEGORY_ITEM_HOWTODOCONTENT", str_cont);
                // Each extra below is a whole array covering every loaded article, not the value
                // of the tapped row alone.
                intplay.putExtra("CATEGORY_ITEM_STEPS", str_steps);
                intplay.putExtra("CATEGORY_ITEM_SUMBER", str_sumber);
                intplay.putExtra("CATEGORY_ITEM_TAGS", str_tags);
                intplay.putExtra("CATEGORY_ITEM_YOUTUBEURL", str_youtube_url);
                // HOWTODOUSER and AUTHOR_ID below both carry the user_id values from the response.
                intplay.putExtra("CATEGORY_ITEM_HOWTODOUSER", str_user_id);
                intplay.putExtra("CATEGORY_ITEM_HOWTODOTIME", str_time);
                intplay.putExtra("CATEGORY_ITEM_LIKES", str_likes);
                intplay.putExtra("CATEGORY_ITEM_COMMENTS", str_comments);
                // Login type per article, taken from the "logintype" field.
                intplay.putExtra("CATEGORY_LOGIN_TYPE", str_login_type);
                // Same values as CATEGORY_ITEM_HOWTODOUSER, since array_author_id is filled from
                // getStrUserId.
                intplay.putExtra("AUTHOR_ID", str_author_id);
                intplay.putExtra("AUTHOR_NAME", str_author_name);
                intplay.putExtra("AUTHOR_EMAIL", str_author_email);
                intplay.putExtra("AUTHOR_PIC", str_author_pic);
                intplay.putExtra("AUTHOR_FOLLOWERS", str_author_followers);
                intplay.putExtra("AUTHOR_CITY", str_author_city);
                intplay.putExtra("AUTHOR_COUNTRY", str_author_country);
                // Verification flag per author, from "author_verification".
                intplay.putExtra("AUTHOR_VERIFICATION", str_author_verification);
                // Launches DetailActivity from the fragment, so getActivity() must be non-null,
                // which holds while the list is visible.
                startActivity(intplay);
            }
        });

        // The view is returned at once; the slider and the list are filled later, when the
        // background tasks finish.
        return mRootView;
    }

    /**
     * Method untuk menyimpan data how to do list item
     */
    public void setAdapterToListview() {
        // A new adapter is created over list; the activity_howtodo_item_list2 layout is used for
        // each row.
        adapter = new AdapterHowToDoByCategory(getActivity(),
                R.layout.activity_howtodo_item_list2, list);
        // Replacing the adapter makes the ListView redraw from the current contents of list.
        listView.setAdapter(adapter);
    }

    /**
     * Method untuk menyimpan data slider featured dan memanggil listview how to do
     */
    public void setAdapterToFeatured() {

        // Adds one slide per parsed ItemSlider. The loop is only run from
        // MyTaskFeatured.onPostExecute, so each completed slider request adds its slides once.
        for (int i = 0; i < arrayofSlider.size(); i++) {
            // itemSlider is a field reused on each pass; the click listener below does not read
            // it, so later passes do not change earlier slides' links.
            itemSlider = arrayofSlider.get(i);
            // Declared final so the click listener can read this slide's own bundle.
            final TextSliderView textSliderView = new TextSliderView(
                    getActivity());
            // The item name becomes the caption that DescriptionAnimation shows.
            textSliderView.description(itemSlider.getName());
            // Builds the image URL from the upload prefix plus the file name, with each space
            // replaced by %20; for example "red apple.jpg" becomes upload/red%20apple.jpg.
            textSliderView.image("http://campus-app.example/upload/" + itemSlider.getImage().toString().replaceAll(" ", "%20"));
            textSliderView.setScaleType(BaseSliderView.ScaleType.Fit);
            // A bundle must be attached before getBundle() is used on the next line.
            textSliderView.bundle(new Bundle());
            // The link is stored under "extra" so the click handler can read it back later.
            textSliderView.getBundle().putString("extra", itemSlider.getLink());
            mSlider.addSlider(textSliderView);
            textSliderView
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        // Runs on the main thread when a slide is tapped.
                        @Override
                        public void onSliderClick(BaseSliderView slider) {

                            // Reads the link from the captured textSliderView's bundle rather than
                            // from the slider parameter, so each slide opens its own link.
                            String url = textSliderView.getBundle().getString(
                                    "extra");

                            // ACTION_VIEW hands the parsed link to whatever app handles it; if no
                            // app can, startActivity throws ActivityNotFoundException.
                            Intent browserIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                        }
                    });
        }

        // Runs after the loop, so the indicator and animation settings apply to the whole slider,
        // whatever number of slides it holds.
        mSlider
                .setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

        // Animates the caption of each slide as it changes.
        mSlider.setCustomAnimation(new DescriptionAnimation());

        // Network is checked again here because this step runs only after the slider request
        // returns; the articles request is chained after the slider.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            // Requests the latest articles for this user.
            new MyTask().execute("http://campus-app.example//api.php?latest_articles&user_id=" + strUserId);

        } else {
            // Without a network the list stays empty and only the Snackbar in coordinatorLayout
            // tells the user.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG);
            snackbar.show();
        }

    }

    /**
     * Class MyTask yang berfungsi untuk mengambil data artikel terbaru
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        /**
         * Built when MyTask is constructed on the main thread, using getActivity(). It is
         * indeterminate (progress(true, 0)) and cannot be cancelled, so it blocks the screen until
         * onPostExecute dismisses it.
         */
        MaterialDialog progressDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.progress_title)
                .content(R.string.progress_content)
                .progress(true, 0)
                .cancelable(false)
                .build();

        /**
         * Method untuk menampilkan progress bar
         */
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground.
            super.onPreExecute();
            // Shown before the request starts and only dismissed in onPostExecute.
            progressDialog.show();
        }

        /**
         * Method untuk mengambil String Json dari URL
         **/
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread and only uses the first URL passed to execute.
            return JsonUtils.getJSONString(params[0]);
        }

        /**
         * Method yang menyimpan data dari String Json ke List ArticlePojo
         */
        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread with the string returned by doInBackground.
            super.onPostExecute(result);

            /**
             * Menghilangkan progress bar
             */
            if (progressDialog != null && progressDialog.isShowing()) {
                // Dismissed before the isAdded check, so the dialog is closed even when the
                // fragment has left.
                progressDialog.dismiss();
            }

            // Fragment sudah ditinggalkan: tidak ada activity untuk menampilkan daftar
            if (!isAdded()) {
                // Once detached, getActivity() is null, and building the adapter or the Snackbar
                // needs a context, so the result is dropped.
                return;
            }

            /**
             * Mengkondisikan bila result data tidak null dan tidak kosong
             */
            if (result != null && result.length() != 0) {
                // A null or empty result skips parsing and shows the no-network Snackbar instead.
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // The response must be an object with a "howtodo" array; if the key is
                    // missing, JSONException is thrown and no articles are added.
                    JSONArray jsonArray = mainJson.getJSONArray("howtodo");

                    // Each element becomes one ArticlePojo. getString throws when a key is absent,
                    // which stops the loop at that element but keeps the items already added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);

                        ArticlePojo objItem = new ArticlePojo();
                        objItem.setStrId(objJson.getString("id"));
                        objItem.setStrCatId(objJson.getString("cat_id"));
                        objItem.setStrCatName(objJson.getString("cat_name"));
                        objItem.setStrPublishedBy(objJson
                                .getString("published_by"));
                        objItem.setStrUserId(objJson.getString("user_id"));
                        objItem.setStrTitle(objJson.getString("title"));
                        objItem.setStrArticleImage(objJson
                                .getString("article_image"));
                        objItem.setStrIntroduction(objJson
                                .getString("introduction"));
                        objItem.setStrSteps(objJson
                                .getString("steps"));
                        objItem.setStrSumber(objJson
                                .getString("sumber"));
                        objItem.setStrYoutube(objJson
                                .getString("youtube"));
                        objItem.setStrTags(objJson
                                .getString("tags"));
                        // Likes are read from "article_likes", not "likes".
                        objItem.setStrLikes(objJson.getString("article_likes"));
                        objItem.setStrComments(objJson.getString("comments"));
                        objItem.setStrPublishedDate(objJson
                                .getString("publish_date"));
                        // "views" is stored as views here, but MyTask later copies it into
                        // array_cont and sends it as CONTENT.
                        objItem.setStrViews(objJson.getString("views"));
                        // "user_like_exist" tells whether this user liked the article, which is
                        // why the user id is sent in the query.
                        objItem.setStrUserLikeExist(objJson
                                .getString("user_like_exist"));
                        objItem.setStrUserLoginType(objJson
                                .getString("logintype"));
                        objItem.setStrAuthorName(objJson
                                .getString("author_name"));
                        objItem.setStrAuthorEmail(objJson
                                .getString("author_email"));
                        objItem.setStrAuthorPic(objJson
                                .getString("author_pic"));
                        objItem.setStrAuthorFollowers(objJson
                                .getString("author_followers"));
                        objItem.setStrAuthorCity(objJson
                                .getString("author_city"));
                        objItem.setStrAuthorCountry(objJson
                                .getString("author_country"));
                        objItem.setStrAuthorVerification(objJson
                                .getString("author_verification"));

                        // list is created empty in onCreateView and only appended to, so it holds
                        // just this response's articles.
                        list.add(objItem);
                        // Prints each item's like flag to standard output.
                        System.out.println("User Like"
                                + objJson.getString("user_like_exist"));

                    }
                } catch (JSONException e) {
                    // The error is only printed; execution carries on, so the copy loop and the
                    // adapter use whatever items were parsed before it.
                    e.printStackTrace();
                }

                /**
                 * Memasukkan data dari List ArticlePojo ke ArrayList
                 */
                for (int j = 0; j < list.size(); j++) {
                    // Walks the full list, so every parallel list gets exactly one entry per
                    // article and index j stays aligned across all of them.
                    object = list.get(j);
                    // The article id goes into array_cat_id, which is later sent as
                    // CATEGORY_ITEM_CAT_ID.
                    array_cat_id.add(object.getStrId());
                    // toArray allocates a new array whenever the passed one is too small, which
                    // happens on every pass; for example, after the third article, str_cat_id
                    // grows from length 2 to 3.
                    str_cat_id = array_cat_id.toArray(str_cat_id);

                    // Category name per article, sent as CATEGORY_ITEM_NAME.
                    array_cat_name.add(object.getStrCatName());
                    str_cat_name = array_cat_name.toArray(str_cat_name);


                    // The category id goes into array_cid, which is sent as CATEGORY_ITEM_CID.
                    array_cid.add(String.valueOf(object.getStrCatId()));
                    str_cid = array_cid.toArray(str_cid);

                    // String.valueOf turns each getter result into text before it is stored.
                    array_image.add(String.valueOf(object.getStrArticleImage()));
                    str_image = array_image.toArray(str_image);

                    array_title.add(String.valueOf(object.getStrTitle()));
                    str_title = array_title.toArray(str_title);

                    array_desc.add(String.valueOf(object.getStrIntroduction()));
                    str_desc = array_desc.toArray(str_desc);

                    // View counts go into array_cont, which is sent as
                    // CATEGORY_ITEM_HOWTODOCONTENT.
                    array_cont.add(String.valueOf(object.getStrViews()));
                    str_cont = array_cont.toArray(str_cont);

                    // Steps text per article, sent as CATEGORY_ITEM_STEPS.
                    array_steps.add(String.valueOf(object.getStrSteps()));
                    str_steps = array_steps.toArray(str_steps);

                    // The "sumber" value per article, sent as CATEGORY_ITEM_SUMBER.
                    array_sumber.add(String.valueOf(object.getStrSumber()));
                    str_sumber = array_sumber.toArray(str_sumber);

                    array_tags.add(String.valueOf(object.getStrTags()));
                    str_tags = array_tags.toArray(str_tags);

                    // YouTube value per article, sent as CATEGORY_ITEM_YOUTUBEURL.
                    array_youtube_url.add(String.valueOf(object.getStrYoutube()));
                    str_youtube_url = array_youtube_url
                            .toArray(str_youtube_url);

                    // The article's user_id, sent as CATEGORY_ITEM_HOWTODOUSER.
                    array_user_id.add(String.valueOf(object.getStrUserId()));
                    str_user_id = array_user_id.toArray(str_user_id);

                    array_tags2.add(String.valueOf(object.getStrTags()));
                    str_tags2 = array_tags2.toArray(str_tags2);

                    // The publish date fills array_time, sent as CATEGORY_ITEM_HOWTODOTIME.
                    array_time.add(String.valueOf(object.getStrPublishedDate()));
                    str_time = array_time.toArray(str_time);

                    // Likes and comments counts per article, sent as CATEGORY_ITEM_LIKES and
                    // CATEGORY_ITEM_COMMENTS.
                    array_likes.add(String.valueOf(object.getStrLikes()));
                    str_likes = array_likes.toArray(str_likes);

                    array_comments.add(String.valueOf(object.getStrComments()));
                    str_comments = array_comments.toArray(str_comments);

                    // Author ids are taken from the same user_id field as array_user_id.
                    array_author_id.add(String.valueOf(object.getStrUserId()));
                    str_author_id = array_author_id.toArray(str_author_id);

                    // The author fields below map one-to-one to the AUTHOR_* extras sent on a row
                    // tap.
                    array_author_name.add(String.valueOf(object
                            .getStrAuthorName()));
                    str_author_name = array_author_name.toArray(str_author_name);

                    array_author_email.add(String.valueOf(object
                            .getStrAuthorEmail()));
                    str_author_email = array_author_email
                            .toArray(str_author_email);

                    array_author_pic.add(String.valueOf(object
                            .getStrAuthorPic()));
                    str_author_pic = array_author_pic.toArray(str_author_pic);

                    array_author_followers.add(String.valueOf(object
                            .getStrAuthorFollowers()));
                    str_author_followers = array_author_followers
                            .toArray(str_author_followers);

                    array_author_city.add(String.valueOf(object
                            .getStrAuthorCity()));
                    str_author_city = array_author_city.toArray(str_author_city);

                    array_author_country.add(String.valueOf(object
                            .getStrAuthorCountry()));
                    str_author_country = array_author_country
                            .toArray(str_author_country);

                    // Login type per article, sent as CATEGORY_LOGIN_TYPE.
                    array_login_type.add(String.valueOf(object.getStrUserLoginType()));
                    str_login_type = array_login_type
                            .toArray(str_login_type);

                    array_user_like_exist.add(String.valueOf(object.getStrUserLikeExist()));
                    str_user_like_exist = array_user_like_exist
                            .toArray(str_user_like_exist);

                    // Verification flag per author, sent as AUTHOR_VERIFICATION.
                    array_author_verification.add(String.valueOf(object.getStrAuthorVerification()));
                    str_author_verification = array_author_verification
                            .toArray(str_author_verification);
                }

                /**
                 * Method menyimpan data how to do list item ke dalam layout
                 */
                setAdapterToListview();

            } else {

                // Shown when the request returned nothing; the list is left without an adapter.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG);
                snackbar.show();

            }

        }

    }

    /**
     * Class MyTaskFeatured yang mengambil data slider featured
     */
    public class MyTaskFeatured extends AsyncTask<String, Void, String> {

        /**
         * No progress dialog is shown for the slider request, unlike MyTask.
         */
        @Override
        protected void onPreExecute() {
            // Only delegates to AsyncTask; nothing else is prepared before the request.
            super.onPreExecute();
        }

        /**
         * Method untuk mengambil String Json dari URL
         **/
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; fetches the slider JSON from the first URL given to
            // execute.
            return JsonUtils.getJSONString(params[0]);
        }

        /**
         * Method yang menyimpan data dari String Json ke List ItemSlider
         */
        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread with the fetched string.
            super.onPostExecute(result);
            // Fragment sudah ditinggalkan: slider dan daftar artikel tidak dimuat lagi
            if (!isAdded()) {
                // Returning here also skips setAdapterToFeatured, so the latest-articles request
                // is never started after the fragment leaves.
                return;
            }
            // A null or empty result shows a Toast, and then neither the slider nor the article
            // list is loaded.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // The slider response uses the same "howtodo" array key as the articles
                    // response.
                    JSONArray jsonArray = mainJson.getJSONArray("howtodo");
                    // Each element yields one ItemSlider; a missing key throws and ends the loop
                    // at that element.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        ItemSlider objItem = new ItemSlider();
                        // "name" is the caption, "image" the uploaded file name and "link" the URL
                        // opened on tap.
                        objItem.setName(objJson.getString("name"));
                        objItem.setImage(objJson.getString("image"));
                        objItem.setLink(objJson.getString("link"));
                        // Appended to the list that setAdapterToFeatured iterates.
                        arrayofSlider.add(objItem);
                    }

                } catch (JSONException e) {

                    // The error is only printed; the code after the try still runs, so the slides
                    // parsed so far are shown and the articles still load.
                    e.printStackTrace();
                }
                // Menampilkan slider lalu memuat daftar artikel terbaru
                setAdapterToFeatured();

            } else {

                /**
                 * Menampilkan pesan bahwa koneksi internet tidak ada
                 */
                Toast.makeText(getActivity(), "No Internet.!", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
