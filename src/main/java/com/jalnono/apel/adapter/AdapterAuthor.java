/*
 * Binds a list of author records to list rows, showing each author's name, city and country, plus
 * a profile picture that Picasso fetches from the portal server. Rows are recycled. A new row is
 * inflated only when the list passes none, and its ViewHolder is kept in the view's tag.
 */
package com.jalnono.apel.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnono.apel.R;
import com.jalnono.apel.utility.AuthorPojo;
import com.jalnono.apel.utility.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class AdapterAuthor extends ArrayAdapter<AuthorPojo> {

	private static final String TAG = "CommentAdapter";
	private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();
	AuthorPojo object;
	private Activity activity;
	private int row;
	private List<AuthorPojo> item;
	public ImageLoader imageLoader;
	private final Random mRandom;
	public AdapterAuthor(Activity act, int resource,List<AuthorPojo> arrayList) {
		super(act, resource, arrayList);
		activity = act;
		row = resource;
		item = arrayList;
		mRandom = new Random();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With no parent passed, the root layout parameters of the row layout are not applied.
			view = inflater.inflate(row, null);
			holder = new ViewHolder();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A null list or a position at or past the end returns the row without binding it. With
		// three authors, position 3 gives 4 > 3, so the row keeps whatever it last showed.
		if (item == null || ((position + 1) > item.size()))
			return view;
		object = item.get(position);

		holder.authorName = (TextView) view
				.findViewById(R.id.txt_author_name);
		holder.authorLocation = (TextView) view
				.findViewById(R.id.txt_author_location);
		holder.authorImage = (ImageView) view.findViewById(R.id.brGambar);

		holder.authorName.setText(object.getAuthorName());
		holder.authorLocation.setText(object.getStrCity()+" "+object.getStrCountry());


		// The stored picture path is appended to the server base address, and the profile drawable
		// shows until the download reaches the holder's image.
		Picasso.with(activity)
				.load("http://portal.campus.example/"	+ object.getStrProfilePic())
				.placeholder(R.drawable.profile).into(holder.authorImage);
		return view;
	}


	public class ViewHolder {
		public ImageView authorImage;
		public TextView authorName, authorLocation;
	}
}
