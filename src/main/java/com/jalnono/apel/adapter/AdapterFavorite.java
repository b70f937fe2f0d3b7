/*
 * Renders article cards for a list of Pojo items and wires each card's actions. Each bind fills
 * author, title, introduction, like count, like icon and a relative publish time, loads the author
 * and article pictures with Picasso, and reads the signed-in user from DBController. Clicks open
 * CommentActivity, open a report dialog that sends a report request, send a like plus a
 * notification request, or pass the title and plain-text introduction to another app through a
 * send intent. The network calls run as AsyncTask subclasses that fetch a URL with
 * JsonUtils.getJSONString in the background, and only the report task shows progress.
 */
package com.jalnono.apel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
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
import com.jalnono.apel.utility.CropCircleTransformation;
import com.jalnono.apel.utility.ImageLoader;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.Pojo;
import com.jalnono.apel.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class AdapterFavorite extends ArrayAdapter<Pojo> {

	private static final String TAG = "AdapterFavorites";
	private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();
	Pojo object;
	ArrayList<String> arList;
	private Activity activity;
	private int row;
	private List<Pojo> item;
	public ImageLoader imageLoader;
	private final Random mRandom;
	String valueLikeArticleId;

	public AdapterFavorite(Activity act, int resource, List<Pojo> arrayList) {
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

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);
			holder = new ViewHolder();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A null list or a position at or past item.size() returns the row unbound.
		if (item == null || ((position + 1) > item.size()))
			return view;
		object = item.get(position);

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
		holder.report_image_flag = (ImageView) view.findViewById(R.id.report_image_flag);
		holder.txt_article_comment = (TextView) view.findViewById(R.id.txt_article_comment);

		// Author name and city come with spaces encoded as %20, which are turned back into spaces.
		// A null from these getters throws.
		holder.artAuthorName.setText(object.getStrAuthorName().replaceAll("%20", " "));
		holder.artLikes.setText(object.getStrLikes());
		holder.artLocation.setText(object.getStrAuthorCity().replaceAll("%20", " "));

		String str_user_profile_pic = "";
		// Google accounts store a full picture address. Email accounts store a server-relative
		// path that gets the portal base prepended. Any other login type keeps the initial value,
		// and a null login type throws here.
		final String strUserLoginType = object.getStrUserLoginType();
		if(strUserLoginType.equals("google")) {
			str_user_profile_pic = object.getStrAuthorPic();
		} else if(strUserLoginType.equals("email")){
			str_user_profile_pic ="http://portal.campus.example/"+ object.getStrAuthorPic();
		}

		// The circle crop reshapes the author picture before it is placed in the rounded view.
		Picasso.with(activity)
				.load(str_user_profile_pic)
				.placeholder(R.drawable.profile)
				.transform(new CropCircleTransformation())
				.into(holder.artAuthorImage);

	    holder.title.setText(object.getStrTitle().replaceAll("%20", " "));
		holder.description.setText(object.getStrIntroduction().replaceAll("%20", " "));


		// The signed-in user's id, name and picture are read from the local database on each bind,
		// for use in the like and notification requests.
		HashMap<String, String> user = new DBController(activity).getDetails();

		final String strLikeUserId = user.get("strUserId");
		final String strUserName = user.get("strUserName");
		// The name is encoded once here because it goes out as a query value. The plain name is
		// still used to build the message text.
		final String strUserLikeName = encode(strUserName);
		final String strUserLikeImage = user.get("strUserPic");


		// Only "1" and "0" change the icon. Any other value leaves whatever icon the recycled row
		// last showed.
		if (object.getStrUserLikeExist().equals("1")) {
			holder.btnTxtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_like_pressed, 0, 0, 0);
		} else if (object.getStrUserLikeExist().equals("0")) {
			holder.btnTxtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_likes2, 0, 0, 0);
		}
		String strDate = object.getStrPublishedDate();

		// A new formatter is made on each bind, matching a millisecond timestamp with a literal T
		// and Z.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

		// The trailing Z marks the server's time as UTC
		format.setTimeZone(TimeZone.getTimeZone("UTC"));

		try {
			Date date = format.parse(strDate);
			holder.artTimeAgo.setReferenceTime(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
// These values are captured as finals so each listener acts on this row's article, not on whatever
// the shared object field holds when it fires. Title, author name and image are encoded up front
// for the report query.
final String  str_report_article_id = object.getStrId();
		final String str_report_author_id = object.getStrUserId();
		final String report_title = encode(object.getStrTitle());
		final String str_author_name = encode(object.getStrAuthorName());
		final String str_article_image = encode(object.getStrArticleImage());
		System.out.println("Article Id=" + str_report_article_id + "\nImage=" + str_article_image);

		holder.txt_article_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, CommentActivity.class);
				i.putExtra("article_id", str_report_article_id);
				i.putExtra("author_id", str_report_author_id);
				activity.startActivity(i);

			}
		});

		holder.report_image_flag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// The dialog starts with no choice selected (-1) and lists the report reasons from
				// R.array.report_article. Submitting a choice sends the request, or shows a toast
				// when offline.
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
									// Article and author ids are encoded here, while the other
									// values were encoded earlier, so each query value is encoded
									// exactly once.
									new PostReport().execute("http://portal.campus.example/api.php?task=report_article" +
											"&article_id=" + encode(str_report_article_id) +
											"&title=" + report_title +
											"&author_id=" + encode(str_report_author_id) +
											"&author_name=" + str_author_name +
											"&article_image=" + str_article_image +
											"&reported_content=" + encode(reportedContent));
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


		// kept on the article, so the row shows the like again when it is bound anew
		final Pojo likedObject = object;
		holder.btnTxtLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The like request and the notification run as two independent tasks whose
					// results are ignored. The icon and the article's flag therefore change at
					// once, whether or not the server accepts the like. The notification carries
					// the liking user, the article's author and the article's login type.
					new PostLike().execute("http://portal.campus.example/api.php?task=post_likes&article_id=" + encode(str_report_article_id) +
																				"&user_id=" + encode(strLikeUserId));
					new SendCustomNotification().execute("http://portal.campus.example/api.php?task=send_custom_notification" +
																							"&str_user_id="+encode(strLikeUserId) +
																							   "&str_notification_type=like" +
																							   "&str_message_text="+encode(strUserName+" Like Your Post")+
																							   "&str_user_image="+encode(strUserLikeImage)+
																							   "&str_user_name="+strUserLikeName+
																							   "&str_author_id="+encode(str_report_author_id)+
																							   "&str_login_type="+encode(strUserLoginType));
					holder.btnTxtLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_like_pressed, 0, 0, 0);
					likedObject.setStrUserLikeExist("1");

			}
		});

		// The shared item is captured here, since the field changes as other rows are bound
		final Pojo sharedObject = object;
		holder.txtShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String htmlAsString = sharedObject.getStrIntroduction();
				// Html.fromHtml strips the introduction's markup, so the shared text is plain.
				Spanned htmlAsSpanned = Html.fromHtml(htmlAsString);
				String formattedString = htmlAsSpanned.toString();
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						sharedObject.getStrTitle() + "\n"
								+ formattedString
								+ "\n I Would like to share this Article  with you");
				sendIntent.setType("text/plain");
				activity.startActivity(sendIntent);
			}
		});

		// The article picture is scaled to 300 by 300 pixels before display.
		Picasso.with(activity)
				.load("http://portal.campus.example/"
						+ object.getStrArticleImage())
				.resize(300, 300)
				.placeholder(R.drawable.ic_thumbnail)
				.into(holder.image);
		return view;
	}

	/**
	 * URLEncoder writes spaces as +, which are then replaced, so "a b" becomes "a%20b". A real +
	 * was already encoded as %2B and stays as it is. A null value is encoded as the text "null",
	 * and UTF-8 is a required charset, so the wrapping exception is not expected.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sends the notification URL in the background and discards the response.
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
	 * Sends the like URL in the background and discards the response.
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


	private class PostReport extends AsyncTask<String, Void, String> {

		/**
		 * Built when the task is created, which happens in a click handler on the UI thread.
		 * cancelable(false) keeps the user from closing it while the request runs.
		 */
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
			// The dialog is dismissed once the request returns, whatever the response was.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	public class ViewHolder {
		public TextView title, description, time, txtLikes, txtShare ,artAuthorName, artLikes, artLocation, txt_article_comment;
		public RelativeTimeTextView artTimeAgo;
		public TextView btnTxtLike;
		public ImageView image,report_image_flag;
		public RoundedImageView artAuthorImage;

	}
}
