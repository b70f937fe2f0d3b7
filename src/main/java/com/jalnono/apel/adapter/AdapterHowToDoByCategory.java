/*
 * Binds a list of article records to card rows and wires each row's buttons for comments,
 * reporting, liking, unliking and sharing. getView reuses a row's ViewHolder through the view tag,
 * looks up its child views again on every bind, and fills them from the ArticlePojo at that
 * position and from the signed-in user's details read through DBController. Like, unlike,
 * notification and report requests are GET URLs built from these values. Each is sent through one
 * of three AsyncTask subclasses that fetch the URL with JsonUtils.getJSONString off the main
 * thread. The like state is written back onto the article, so a recycled row shows it again when
 * rebound.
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
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.jalnono.apel.R;
import com.jalnono.apel.activity.CommentActivity;
import com.jalnono.apel.activity.DBController;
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

/**
 * ArrayAdapter whose rows are inflated from the layout given as resource; item is the same list
 * handed to super, so getView reads rows straight from it.
 */
public class AdapterHowToDoByCategory extends ArrayAdapter<ArticlePojo> {

    private static final String TAG = "AdapterArticles";

    private final Random mRandom;
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<>();
    private Activity activity;
    private List<ArticlePojo> item;
    private int row;
    /**
     * Holds only the article of the most recent getView call and is overwritten on every bind.
     */
    ArticlePojo object;

    public ImageLoader imageLoader;
    ArrayList<String> arList;

    String post_like_url = "";

    /**
     * Set in getView from the signed-in user's login type and read later by the like listener, so
     * a click uses the value from the latest bind.
     */
    String new_user_image = "";
    String valueLikeArticleId;


    /**
     * The activity is kept for inflating rows, loading images with Picasso, building dialogs and
     * starting intents.
     */
    public AdapterHowToDoByCategory(Activity act, int resource, List<ArticlePojo> arrayList) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        item = arrayList;
        imageLoader = new ImageLoader(activity);
        mRandom = new Random();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        // A fresh row is inflated with no parent and gets a new holder as its tag; a recycled row
        // hands its holder back through getTag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);

            holder = new ViewHolder();

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // A null list or a position past the end returns the view unbound, e.g. position 3 with 3
        // items gives 3+1 > 3.
        if (item == null || (position + 1) > item.size()) {
            return view;
        }

        object = item.get(position);
        // the listeners below must use this row's article, not whichever row was bound last
        final ArticlePojo article = object;

        // Article Card View Items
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
        holder.btnTxtLike = (TextView) view.findViewById(R.id.howtodo_like);
        holder.btnTxtUnlike = (TextView) view.findViewById(R.id.howtodo_unlike);
        holder.report_image_flag = (ImageView) view.findViewById(R.id.report_image_flag);
        holder.txt_article_comment = (TextView) view.findViewById(R.id.txt_article_comment);

        // Only the %20 escape is turned back into a space; any other escape is shown as stored.
        holder.artAuthorName.setText(object.getStrAuthorName().replaceAll("%20", " "));
        holder.artLikes.setText(object.getStrLikes());
        holder.artLocation.setText(object.getStrAuthorCity().replaceAll("%20", " "));

        String str_user_profile_pic = "";
        String strUserLoginType = object.getStrUserLoginType();

        //Checking condition for provider
        if (strUserLoginType.equals("google")) {
            str_user_profile_pic = object.getStrAuthorPic();
        } else if (strUserLoginType.equals("email")) {
            str_user_profile_pic = "http://articles-host.example/" + object.getStrAuthorPic();
        }

        // Picasso loads the picture asynchronously, crops it to a circle and shows the profile
        // drawable until the load finishes.
        Picasso.with(activity)
                .load(str_user_profile_pic)
                .placeholder(R.drawable.profile)
                .transform(new CropCircleTransformation())
                .into(holder.artAuthorImage);

        holder.title.setText(object.getStrTitle().replaceAll("%20", " "));

        holder.description.setText(object.getStrIntroduction().replaceAll("%20", " "));


        // The signed-in user is read again on each bind; the user name is URL-encoded for the
        // query strings below, but the picture path is not.
        final HashMap<String, String> user = new DBController(activity).getDetails();

        final String strLikeUserId = user.get("strUserId");
        final String strUserLikeName = Uri.encode(user.get("strUserName"));
        String strUserLikeImage = user.get("strUserPic");
        final String strLikeUserLoginType = user.get("strUserLoginType");

        // Same rule as for the author picture: email users get the host prefix and google users
        // keep the stored URL.
        if (strLikeUserLoginType.equals("email")) {
            new_user_image = "http://articles-host.example/" + strUserLikeImage;
        } else if (strLikeUserLoginType.equals("google")) {
            new_user_image = strUserLikeImage;
        }

        // "1" shows the unlike button with the pressed icon, and "0" shows the like button. Any
        // other value leaves both buttons as the recycled row had them.
        if (object.getStrUserLikeExist().equals("1")) {
            holder.btnTxtLike.setVisibility(View.GONE);
            holder.btnTxtUnlike.setVisibility(View.VISIBLE);
            holder.btnTxtUnlike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_like_pressed, 0, 0, 0);

        } else if (object.getStrUserLikeExist().equals("0")) {
            holder.btnTxtLike.setVisibility(View.VISIBLE);
            holder.btnTxtUnlike.setVisibility(View.GONE);
            holder.btnTxtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_likes2, 0, 0, 0);
        }

        String strDate = object.getStrPublishedDate();

        // Expects a timestamp with milliseconds and a literal Z. On a parse failure the stack
        // trace is printed and the time view keeps whatever reference time it had.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The trailing Z marks the server's time as UTC
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = dateFormat.parse(strDate);
            holder.artTimeAgo.setReferenceTime(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // These locals are captured by the listeners below. Title, author name and image are
        // URL-encoded for the query string, while the two ids go in unencoded.
        String str_report_article_id = object.getStrId();
        String str_report_author_id = object.getStrUserId();
        String report_title = Uri.encode(object.getStrTitle());

        String str_author_name = Uri.encode(object.getStrAuthorName());
        String str_article_image = Uri.encode(object.getStrArticleImage());

        holder.txt_article_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is sent with spaces turned into %20, the reverse of how titles are
                // shown in the row.
                Intent i = new Intent(activity, CommentActivity.class);
                i.putExtra("article_id", str_report_article_id);
                i.putExtra("author_id", str_report_author_id);
                i.putExtra("article_title", article.getStrTitle().replaceAll(" ", "%20"));
                activity.startActivity(i);
            }
        });

        holder.report_image_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Single-choice dialog with no item preselected (-1); the callback receives the
                // chosen reason's text when Submit is pressed.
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
                                final String reportedContent = text.toString();

                                // Without a network only a toast is shown and no report is sent.
                                if (JsonUtils.isNetworkAvailable(activity)) {

                                    // The chosen reason is URL-encoded; PostReport shows a
                                    // blocking progress dialog while the request runs.
                                    new PostReport().execute("http://articles-host.example/api.php?" +
                                            "task=report_article" +
                                            "&article_id=" + str_report_article_id +
                                            "&title=" + report_title +
                                            "&author_id=" + str_report_author_id +
                                            "&author_name=" + str_author_name +
                                            "&article_image=" + str_article_image +
                                            "&reported_content=" + Uri.encode(reportedContent));

                                } else {
                                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();

                                }
                                return true;
                            }
                        })
                        .positiveText("Submit")
                        .show();
            }
        });


        // setOnClickListener replaces any listener set in an earlier bind, so a recycled row fires
        // actions only for the article bound now.
        final ViewHolder clickHolder = holder;
        holder.btnTxtLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The like request and the notification run as two separate tasks. Neither result
                // is checked, so the buttons flip at once whatever the server answers.
                new PostLike().execute("http://articles-host.example/api.php?" +
                        "task=post_likes" +
                        "&article_id=" + str_report_article_id +
                        "&user_id=" + strLikeUserId);

                // The message is the encoded user name followed by the encoded phrase, e.g. name
                // "Ann Lee" gives Ann%20Lee%20Like%20Your%20Post%20 and then the encoded title.
                new SendCustomNotification().execute("http://articles-host.example/api.php?" +
                        "task=send_custom_notification" +
                        "&str_user_id=" + strLikeUserId +
                        "&str_notification_type=like" +
                        "&str_message_text=" + strUserLikeName + Uri.encode(" Like Your Post " + article.getStrTitle()) +
                        "&str_user_image=" + new_user_image +
                        "&str_user_name=" + strUserLikeName +
                        "&str_author_id=" + str_report_author_id +
                        "&str_login_type=" + strLikeUserLoginType);

                // kept on the article, so the row shows it again when it is bound anew
                article.setStrUserLikeExist("1");
                clickHolder.btnTxtLike.setVisibility(View.GONE);
                clickHolder.btnTxtUnlike.setVisibility(View.VISIBLE);
                clickHolder.btnTxtUnlike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_like_pressed, 0, 0, 0);
            }
        });

        holder.btnTxtUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unliking reuses PostLike with the post_unlike task and sends no notification.
                new PostLike().execute("http://articles-host.example/api.php?" +
                        "task=post_unlike" +
                        "&article_id=" + str_report_article_id +
                        "&user_id=" + strLikeUserId);

                article.setStrUserLikeExist("0");
                clickHolder.btnTxtLike.setVisibility(View.VISIBLE);
                clickHolder.btnTxtUnlike.setVisibility(View.GONE);
                clickHolder.btnTxtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_likes2, 0, 0, 0);
            }
        });

        holder.txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The introduction may contain HTML; Html.fromHtml turns it into plain text for
                // the shared message.
                CharSequence sequence = Html.fromHtml(article.getStrIntroduction());
                String formattedString = sequence.toString();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, article.getStrTitle() + "\n" + formattedString + "\n I Would like to share this Article  with you");

                sendIntent.setType("text/plain");
                activity.startActivity(sendIntent);
            }
        });


        // The article image path is relative, so it gets the host prefix; it is resized to 300x300
        // pixels, with a thumbnail placeholder until it loads.
        Picasso.with(activity)
                .load("http://articles-host.example/" + object.getStrArticleImage())
                .resize(300, 300)
                .placeholder(R.drawable.ic_thumbnail).into(holder.image);

        return view;
    }


    /**
     * Fetches the single URL passed to execute and discards the response; the pre- and
     * post-execute hooks only call super.
     */
    private class PostLike extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Same fire-and-forget fetch as PostLike, used for the like notification.
     */
    private class SendCustomNotification extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    /**
     * The progress dialog is built with the activity when the task object is created, so the task
     * must be constructed on the main thread, as the report callback does.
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
            // Shown before the background fetch starts; cancelable(false) keeps the user from
            // dismissing it while the request runs.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed once the fetch returns, whatever the response; the result itself is not
            // read.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }

    }

    /**
     * Caches the row's child views; getView assigns every field again on each bind rather than
     * only when the row is first created.
     */
    public class ViewHolder {
        public RelativeTimeTextView artTimeAgo;
        public TextView artAuthorName;
        public TextView artLocation;
        public TextView title;
        public TextView description;
        public TextView time;
        public TextView txtLikes;
        public TextView txtShare;
        public TextView artLikes;
        public TextView btnTxtLike;
        public TextView btnTxtUnlike;
        public TextView txt_article_comment;
        public ImageView report_image_flag;
        public RoundedImageView artAuthorImage;
        public ImageView image;
    }
}
