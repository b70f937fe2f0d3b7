package com.jalnono.apel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.jalnono.apel.R;
import com.jalnono.apel.utility.BeritaPojo;

import java.util.List;

/**
 * List adapter for news rows; it pulls each row's picture over Volley and keeps decoded bitmaps in
 * a memory cache keyed by the numeric news id.
 */
public class BeritaAdapter extends ArrayAdapter<BeritaPojo> {
	private static final String TAG = "BeritaAdapter";
	private Activity activity;
	BeritaPojo object;
	private LayoutInflater inflater=null;
	private int row;
	private List<BeritaPojo> item;
	private RequestQueue queue;
	private static final String IMAGE_BASEURL = "http://university.example/uploads/";
	private LruCache<Integer, Bitmap> gambarCache;

	public BeritaAdapter(Activity act, int resource, List<BeritaPojo> arrayList) {
		super(act, resource, arrayList);
		activity = act;
		row = resource;
		item = arrayList;

		// Heap limit in kilobytes, so the LruCache budget below is counted in KB, e.g. a 256 MB
		// heap gives 262144 and a cache of 32768.
		final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);

		// Use 1/8th of the available memory for this memory cache
		final int cacheSize = memClass / 8;

		// Each bitmap counts by its kilobytes, so the cache keeps to that budget.
		gambarCache = new LruCache<Integer, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(Integer key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};

		// Each adapter instance builds its own request queue, so recreating the adapter starts a
		// fresh queue and an empty cache.
		queue = Volley.newRequestQueue(act);
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public BeritaPojo getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@NonNull
	@Override
	public View getView(final int position, View convertView,
                        @NonNull ViewGroup parent) {
		View vi = convertView;
		final ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(row, null);
			// Create a ViewHolder and store it as the view's tag.
			holder = new ViewHolder();
			vi.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews
			// and the ImageView.
			holder = (ViewHolder) vi.getTag();
		}

		// A position past the end of the list returns the recycled or blank row unchanged instead
		// of throwing.
		if (item == null || (position + 1) > item.size()) {
			return vi;
		}
		object = item.get(position);
		holder._judul = vi.findViewById(R.id.brjudulinfo);
		holder._konten = vi.findViewById(R.id.brkonten);
		holder._kategori = vi.findViewById(R.id.brviewinfo);
		holder._brGambar = vi.findViewById(R.id.brGambar);
		holder._judul.setText(object.getBeritaJudul().replaceAll("%20", " "));
		holder._konten.setText(object.getBeritaKonten().replaceAll("%20", " "));
		holder._kategori.setText(object.getBeritaKategori().replaceAll("%20", " "));

		// The id must parse as an int; a non-numeric id throws NumberFormatException here and
		// aborts the row.
		Bitmap bitmap = gambarCache.get(Integer.parseInt(object.getBeritaId()));
		// The picture view knows which item it shows now
		holder._brGambar.setTag(object.getBeritaId());
		if (bitmap != null) {
			holder._brGambar.setImageBitmap(bitmap);
		} else {
			// A recycled row shows no picture of its earlier item while this one loads
			holder._brGambar.setImageDrawable(null);
			String gambarURL = IMAGE_BASEURL + object.getBeritaImage();
			// Cache key of this row's item, not of whichever item was bound last
			final String beritaId = object.getBeritaId();
			ImageRequest request = new ImageRequest(gambarURL,
					new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap bitmap) {
							// If the row has been recycled for another item by the time the image
							// arrives, it is only cached.
							if (beritaId.equals(holder._brGambar.getTag())) {
								holder._brGambar.setImageBitmap(bitmap);
							}
							gambarCache.put(Integer.parseInt(beritaId), bitmap);
						}
					}, 90, 90, Bitmap.Config.ARGB_8888,
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			queue.add(request);
		}

		return vi;
	}

	public class ViewHolder {
		TextView _judul;
		TextView _konten;
		TextView _kategori;
		ImageView _brGambar;
	}

}
