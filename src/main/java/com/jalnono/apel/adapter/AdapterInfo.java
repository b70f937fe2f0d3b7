/*
 * Binds info entries to list rows, each showing a title, description, date and a thumbnail loaded
 * from the portal host. getView reuses rows through a ViewHolder kept in the view tag and binds
 * the entry at the given position.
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
import com.jalnono.apel.utility.ImageLoader;
import com.jalnono.apel.utility.InfoPojo;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Keeps the entry list and the row layout resource used by getView.
 */
public class AdapterInfo extends ArrayAdapter<InfoPojo> {

    private static final String TAG = "AdapterInfo";
    public ImageLoader imageLoader;
    InfoPojo object;
    private Activity activity;
    private List<InfoPojo> item;
    private int row;

    public AdapterInfo(Activity act, int resource, List<InfoPojo> arrayList) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        item = arrayList;
        imageLoader = new ImageLoader(activity);

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        /************
         * Depends upon data size called for each row , Create each ListView row
         *****************/
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);

            holder = new ViewHolder();

            view.setTag(holder);

        }
        else {
            holder = (ViewHolder) view.getTag();
        }
        // A null list leaves the inflated row unbound; positions at or beyond the list size also
        // return early, so with 5 entries position 5 gives 6 > 5.
        if(item != null) {
            if ((position + 1) > item.size()) { // position + 1 > item.size()
                return view;
            }

            object = item.get(position);
            // Widgets are looked up on each bind and stored in the holder.
            holder.title_info = (TextView) view.findViewById(R.id.brTitle);
            holder.keterangan_info = (TextView) view.findViewById(R.id.brKeterangan);
            holder.gambar_info = (ImageView) view.findViewById(R.id.brGambarInfo);
            holder.date_info = (TextView) view.findViewById(R.id.brDateInfo);

            holder.title_info.setText(object.getTitleInfo());

            // The image path is relative to the portal host and is scaled to 300 by 300 pixels,
            // with a thumbnail placeholder until it loads.
            Picasso.with(activity)
                    .load("http://campus-portal.example/" + object.getInfoImage())
                    .resize(300, 300)
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(holder.gambar_info);

            holder.keterangan_info.setText(object.getKeteranganInfo());

            holder.date_info.setText(object.getDateInfo());
        }
        return view;
    }

    /**
     * Holds the four widgets of one info row.
     */
    public class ViewHolder {
        public TextView title_info;
        public TextView keterangan_info;
        public TextView date_info;
        public ImageView gambar_info;
    }
}
