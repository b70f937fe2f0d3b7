/*
 * Fills list rows with news entries: title, category and content text, plus a thumbnail that
 * Picasso loads from the site's uploads folder. A recycled row brings its ViewHolder in the view
 * tag, and a new row is inflated from the layout id given to the constructor.
 */
package com.jalnono.apel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnono.apel.R;
import com.jalnono.apel.utility.BeritaPojo;
import com.jalnono.apel.utility.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterBerita extends ArrayAdapter<BeritaPojo> {



	private static final String TAG = AdapterBerita.class.getSimpleName();

	BeritaPojo object;



	private Activity activity;
	private int row;
	private List<BeritaPojo> item;
	public ImageLoader imageLoader;


	public AdapterBerita(Activity act, int resource,List<BeritaPojo> arrayList) {
		super(act, resource, arrayList);
		activity = act;
		row = resource;
		item = arrayList;
		imageLoader = new
				ImageLoader(activity);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with no parent means the root layout parameters of the row layout are not
			// applied.
			view = inflater.inflate(row, null);
			holder = new ViewHolder();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A null list or a position at or beyond the list size leaves the row unbound.
		if (item == null || ((position + 1) > item.size()))
			return view;
		object = item.get(position);

		holder.judul = (TextView) view.findViewById(R.id.brjudulinfo);
		holder.kategori = (TextView) view.findViewById(R.id.brviewinfo);
		holder.gambar = (ImageView) view.findViewById(R.id.brGambar);
		holder.konten = (TextView) view.findViewById(R.id.brkonten);



		holder.judul.setText(object.getBeritaJudul());
		holder.kategori.setText(object.getBeritaKategori());


		// The entry's image path is appended right after the uploads path with no slash added
		// between them, and the thumbnail placeholder shows while it loads.
		Picasso.with(activity)
				.load("https://www.campus.example/uploads"
						+ object.getBeritaImage())
				.placeholder(R.drawable.ic_thumbnail).into(holder.gambar);

		holder.konten.setText(object.getBeritaKonten());


		return view;
	}



	public class ViewHolder {
		public TextView judul, kategori, konten;
		public ImageView gambar;
	}
}
