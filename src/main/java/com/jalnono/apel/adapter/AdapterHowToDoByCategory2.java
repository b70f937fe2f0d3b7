/*
 * Binds a list of how-to articles to rows showing title, intro, author name, city, avatar, likes,
 * relative publish time and thumbnail, and wires each row's delete, report, edit and share
 * buttons. getView fills a row from the article at its position and stores that article in the
 * shared object field. The delete click sets that field again just before creating DeleteArticle,
 * whose initializer copies it, so the task knows which article to drop. Delete and report run
 * their network calls on AsyncTask workers behind a non-cancelable progress dialog. A confirmed
 * delete removes the article and redraws the list through updateResults.
 */
package com.jalnono.apel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.jalnono.apel.R;
import com.jalnono.apel.activity.DBController;
import com.jalnono.apel.activity.EditArticleDetail;
import com.jalnono.apel.utility.ArticlePojo;
import com.jalnono.apel.utility.CropCircleTransformation;
import com.jalnono.apel.utility.ImageLoader;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the article list read by getView and changed by the delete flow; the constructor passes
 * the same list to the ArrayAdapter superclass.
 */
public class AdapterHowToDoByCategory2 extends ArrayAdapter<ArticlePojo> {

    private static final String TAG = "AdapterArticles";
    public ImageLoader imageLoader;
    /**
     * Article most recently bound or clicked, shared by getView, the delete click listener and
     * DeleteArticle's initializer, so its value changes with every row drawn.
     */
    ArticlePojo object;
    String valueLikeArticleId;
    ArrayList<String> arList;
    private Activity activity;
    private List<ArticlePojo> item;
    private int row;
    private final Random mRandom;
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();

    /**
     * Keeps the activity for inflating rows, loading images and starting dialogs and intents;
     * resource is the row layout inflated for each new row.
     */
    public AdapterHowToDoByCategory2(Activity act, int resource, List<ArticlePojo> arrayList) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        item = arrayList;
        imageLoader = new ImageLoader(activity);
        mRandom = new Random();

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A null view means no row is being recycled, so a fresh layout and holder are created;
        // otherwise the holder saved in the tag is reused.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);

            holder = new ViewHolder();

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }
        if (item != null) {
            // Positions at or past the end return the view without binding; for a list of 3,
            // position 3 gives 4 > 3 and is skipped.
            if ((position + 1) > item.size()) { // position + 1 > item.size()
                return view;
            }

            object = item.get(position);
            // Widgets are looked up again on each bind, so the holder always points at this row's
            // views, whether the row is new or recycled.
            holder.title = (TextView) view.findViewById(R.id.howtodo_title);
            holder.description = (TextView) view.findViewById(R.id.txt_article_desc);
            holder.time = (TextView) view.findViewById(R.id.howtodo_time);
            holder.image = (ImageView) view.findViewById(R.id.howtodo_image);

            holder.txtLikes = (TextView) view.findViewById(R.id.txt_article_likes);
            holder.txtShare = (TextView) view.findViewById(R.id.txt_article_share);
            holder.artLikes = (TextView) view.findViewById(R.id.activity_detail_article_likes);
            holder.artLocation = (TextView) view.findViewById(R.id.activity_detail_article_location);
            holder.artTimeAgo = (RelativeTimeTextView) view.findViewById(R.id.activity_detail_article_time);
            holder.artAuthorName = (TextView) view.findViewById(R.id.activity_detail_author_name);
            holder.artAuthorImage = (RoundedImageView) view.findViewById(R.id.author_image);

            holder.btnTxtEdit = (TextView) view.findViewById(R.id.howtodo_art_edit);

            holder.report_image_flag = (ImageView) view.findViewById(R.id.report_image_flag);
            holder.txt_article_delete = (TextView) view.findViewById(R.id.txt_article_delete);


            // Server text encodes spaces as %20; each replaceAll turns them back, so "New%20Town"
            // shows as "New Town".
            holder.artAuthorName.setText(object.getStrAuthorName().replaceAll("%20", " "));
            holder.artLikes.setText(object.getStrLikes());
            holder.artLocation.setText(object.getStrAuthorCity().replaceAll("%20", " "));


            // Chooses the avatar source by login type: a google account stores a full URL, an
            // email account stores a path relative to the portal host, and any other type leaves
            // the path empty.
            String str_user_profile_pic = "";
            String strUserLoginType = object.getStrUserLoginType();
            if (strUserLoginType.equals("google")) {
                str_user_profile_pic = object.getStrAuthorPic();
            } else if (strUserLoginType.equals("email")) {
                str_user_profile_pic = "http://campus-portal.example/" + object.getStrAuthorPic();
            }

            // The avatar is cropped to a circle, with the profile drawable shown until the load
            // finishes.
            Picasso
                    .with(activity) // activity context
                    .load(str_user_profile_pic) // URL/FILE
                    .placeholder(R.drawable.profile)
                    .transform(new CropCircleTransformation())
                    .into(holder.artAuthorImage); // VIEW CONTAINER


            holder.title.setText(object.getStrTitle().replaceAll("%20", " "));
            holder.description.setText(object.getStrIntroduction().replaceAll("%20", " "));
            // Reads the signed-in user's details from the local database on every bind; the name
            // gets its spaces re-encoded as %20.
            DBController db = new DBController(activity);
            HashMap<String, String> userDetails = db.getDetails();
            String strUserId = userDetails.get("strUserId");
            String strUserName = userDetails.get("strUserName");
            strUserName = strUserName.replaceAll(" ", "%20");
            String strUserPic = userDetails.get("strUserPic");

            String strUserLikesFlag = object.getStrUserLikeExist();


            //show user relative time
            String strDate = object.getStrPublishedDate();
            // The pattern expects milliseconds and literal T and Z separators; any other shape
            // throws ParseException.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The trailing Z marks the server's time as UTC
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // On a parse failure the reference time is not set, so a recycled row keeps the time
            // of the article it showed before.
            try {
                Date date = formatter.parse(strDate);
                holder.artTimeAgo.setReferenceTime(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Captured as finals so the click listeners below use this row's article, not whatever
            // the shared object field holds at click time.
            final String str_report_article_id = object.getStrId();
            final String str_report_author_id = object.getStrUserId();
            // Spaces become %20 here; the report request turns them back before encoding, while
            // the edit screen receives the %20 form.
            final String report_title = object.getStrTitle().replaceAll(" ", "%20");
            // Author name and image path are percent-encoded for use as query values.
            final String str_author_name = Uri.encode(object.getStrAuthorName());
            final String str_article_image = Uri.encode(object.getStrArticleImage());
            final String str_article_intro = object.getStrIntroduction();
            final String str_article_step = object.getStrSteps();
            final String str_article_sumber = object.getStrSumber();
            final String str_article_tags = object.getStrTags();
            final String str_article_youtube = object.getStrYoutube();


            holder.txt_article_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the shared field to this row's article right before the task is
                    // created, because DeleteArticle copies that field in its initializer.
                    object = item.get(position);
                    new DeleteArticle().execute("http://campus-portal.example/api.php?delete_article&article_id=&article_id=" + str_report_article_id);

                }
            });

            holder.report_image_flag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing -1 as the selected index means no report reason starts selected.
                    new MaterialDialog.Builder(activity)
                            .title("Report Article")
                            .items(R.array.report_article)
                            .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                    // Submit with no reason chosen sends nothing
                                    if (text == null) {
                                        return false;
                                    }
                                    String reportedContent = text.toString();
                                    if (JsonUtils.isNetworkAvailable(activity)) {

                                        // Title round trip: "How to Cook" became "How%20to%20Cook"
                                        // above, is turned back to spaces here, and Uri.encode
                                        // yields "How%20to%20Cook" again in the query.
                                        new PostReport().execute("http://campus-portal.example/api.php?task=report_article&article_id=" +
                                                str_report_article_id + "&title=" + Uri.encode(report_title.replaceAll("%20", " ")) + "&" +
                                                "author_id=" + str_report_author_id + "&author_name=" + str_author_name + "&article_image=" + str_article_image +
                                                "&reported_content=" + Uri.encode(reportedContent));
                                    } else {
                                        Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
                                    }
                                    // Returning true accepts the chosen reason so the dialog can
                                    // close.
                                    return true;
                                }
                            })
                            .positiveText("Submit")
                            .show();
                }
            });

            holder.btnTxtEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the editor on this row's article; the title extra keeps %20 for
                    // spaces, and the intro, steps and other fields pass as stored.
                    Intent i = new Intent(activity, EditArticleDetail.class);
                    i.putExtra("strArticleId", str_report_article_id);
                    i.putExtra("title", report_title);
                    i.putExtra("intro", str_article_intro);
                    i.putExtra("steps", str_article_step);
                    i.putExtra("sumber", str_article_sumber);
                    i.putExtra("tags", str_article_tags);
                    i.putExtra("youtube", str_article_youtube);
                    activity.startActivity(i);
                }
            });

            // Final copy of the current article so a later share click uses this row's data after
            // the object field has moved on.
            final ArticlePojo shareObject = object;
            holder.txtShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Html.fromHtml strips markup from the intro so the shared plain-text message
                    // is readable.
                    String formattedString = Html.fromHtml(shareObject.getStrIntroduction()).toString();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareObject.getStrTitle() + "\n" + formattedString
                            + "\n I Would like to share this Article  with you");
                    sendIntent.setType("text/plain");
                    activity.startActivity(sendIntent);
                }
            });


            /*************************************
             * article Images
             *************************************/

            Picasso.with(activity)
                    .load("http://campus-portal.example/" + object.getStrArticleImage())
                    .resize(300, 300)
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(holder.image);

        }
        // Returns the bound row, or the inflated but unbound layout when item is null.
        return view;
    }

    /**
     * Caches one row's widgets on the view tag; getView reassigns every field on each bind.
     */
    public class ViewHolder {
        public TextView title;
        public TextView txtLikes;
        public TextView artLikes;
        public TextView artLocation;
        public RelativeTimeTextView artTimeAgo;
        public TextView artAuthorName;
        public TextView txt_article_delete;
        public TextView description;
        public TextView time;
        public TextView txtShare;
        public TextView btnTxtEdit;
        public ImageView image;
        public ImageView report_image_flag;
        public RoundedImageView artAuthorImage;
    }

    /**
     * Sends the delete request on a worker thread and, on success, removes the article from the
     * list once the user confirms the alert.
     */
    private class DeleteArticle extends AsyncTask<String, Void, String> {
        /**
         * Evaluated when the task is constructed, so it holds the article the delete click put
         * into object just before.
         */
        ArticlePojo deleted = object;
        /**
         * Built at construction with the activity; being non-cancelable, it stays up until
         * onPostExecute dismisses it.
         */
        MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                .title("Deleting Article")
                .content(R.string.progress_content)
                .progress(true, 0)
                .cancelable(false)
                .build();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns the reply body for the URL in params[0]; onPostExecute handles a null
            // result.
            return JsonUtils.getJSONString(params[0]);
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Empty defaults mean any parse failure leaves success unequal to "1", which selects
            // the error alert.
            String msg = "";
            String success = "";
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // No reply reads as a failed delete
                JSONObject jsonRootObject = new JSONObject(result == null ? "" : result);
                // Get the instance of JSONArray that contains JSONObject
                JSONArray jsonArray = jsonRootObject.getJSONArray("howtodo");

                // Iterate the jsonArray and read the last message and status
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    msg = objJson.getString("msg");
                    success = objJson.getString("Success");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the exact string "1" counts as success; for example
            // {"howtodo":[{"msg":"ok","Success":"1"}]} takes this branch and shows "ok".
            if (success.equals("1")) {
                new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Good job")
                        .setContentText(msg)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Removes the article captured at construction, then redraws the
                                // list.
                                item.remove(deleted);
                                updateResults(item);
                            }
                        })
                        .show();
            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Not Done Yet")
                        .setContentText(msg)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Redraws the list with the unchanged items.
                                updateResults(item);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Sends a report on a worker thread behind a progress dialog; the reply body is not read, and
     * only the dialog is closed.
     */
    private class PostReport extends AsyncTask<String, Void, String> {
        MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                .title("Submitting Report")
                .content(R.string.progress_content)
                .progress(true, 0)
                .cancelable(false)
                .build();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Replaces the list getView reads from and asks the attached view to redraw; DeleteArticle
     * calls it after its alert is confirmed.
     */
    public void updateResults(List<ArticlePojo> item) {
        this.item = item;
        notifyDataSetChanged();
    }
}
