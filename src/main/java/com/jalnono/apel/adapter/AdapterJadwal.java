/*
 * Binds JadwalPojo entries to list rows showing four text fields each. getView inflates or reuses
 * a row through a ViewHolder in the view tag and turns %20 back into spaces in every field.
 */
package com.jalnono.apel.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalnono.apel.R;
import com.jalnono.apel.utility.JadwalPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdapterJadwal extends ArrayAdapter<JadwalPojo> {

    private static final String TAG = "AdapterJadwal";
    JadwalPojo object;
    ArrayList<String> arList;
    private Activity activity;
    private List<JadwalPojo> item;
    private int row;
    private final Random mRandom;
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();

    /**
     * Keeps the activity for inflating rows, the row layout resource, and the entry list read by
     * getView.
     */
    public AdapterJadwal(Activity act, int resource, List<JadwalPojo> arrayList) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        item = arrayList;
        mRandom = new Random();

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        /************
         * Depends upon data size called for each row , Create each ListView row
         *****************/
        if (view == null) {
            // A new layout is inflated only when no recycled view is passed in; its holder is
            // stored in the tag for reuse.
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);

            holder = new ViewHolder();

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }
        if (item != null) {
            // Positions at or past the end of the list return the view without binding; a list of
            // 2 skips position 2.
            if ((position + 1) > item.size()) {
                return view;
            }

            object = item.get(position);

            holder.strIdMtk = (TextView) view.findViewById(R.id.id_mtk);
            holder.hari = (TextView) view.findViewById(R.id.txt_hari);
            holder.mata_kuliah = (TextView) view.findViewById(R.id.jadwal_mata_kuliah);
            holder.waktu = (TextView) view.findViewById(R.id.txt_waktu);

            // Each field arrives with spaces as %20, so "Lab%201" is shown as "Lab 1".
            holder.hari.setText(object.getStrHari().replaceAll("%20", " "));
            holder.strIdMtk.setText(object.getStrIdMtk().replaceAll("%20", " "));
            holder.mata_kuliah.setText(object.getStrMataKuliah().replaceAll("%20", " "));
            holder.waktu.setText(object.getStrWaktu().replaceAll("%20", " "));

        }
        return view;
    }

    /**
     * Holds the four text views of one row.
     */
    public class ViewHolder {
        public TextView strIdMtk;
        public TextView hari;
        public TextView mata_kuliah;
        public TextView waktu;
    }

}
