/*
 * Shows one row per schedule entry, filling date, time, room and lecturer text from a
 * JadwalViewPojo. Entries are read through item, rows are reused through a ViewHolder stored as
 * the view's tag, and out-of-range positions return the row untouched.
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
import com.jalnono.apel.utility.JadwalViewPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdapterDetailJadwal extends ArrayAdapter<JadwalViewPojo> {

    private static final String TAG = AdapterDetailJadwal.class.getSimpleName();
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();
    JadwalViewPojo object;
    ArrayList<String> arList;
    private Activity activity;
    private int row;
    private List<JadwalViewPojo> item;

    private final Random mRandom;

    public AdapterDetailJadwal(Activity act, int resource, List<JadwalViewPojo> arrayList) {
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
            view = inflater.inflate(row, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With two entries, position 2 gives 3 > 2, so the view comes back as it was inflated or
        // last bound.
        if (item == null || ((position + 1) > item.size()))
            return view;
        object = item.get(position);

        // The holder's fields are set again from the row on every bind, so a reused row always
        // points at its own text views.
        holder.tanggalmtk = (TextView) view.findViewById(R.id.txt_tanggal_mtk);
        holder.waktumtk = (TextView) view.findViewById(R.id.txt_waktu_mtk);
        holder.ruanganmtk = (TextView) view.findViewById(R.id.txt_ruangan_mtk);
        holder.dosenmtk = (TextView) view.findViewById(R.id.txt_dosen_mtk);

        // The fields arrive with spaces written as %20. replaceAll treats %20 as a literal
        // pattern, so "Ruang%20A" becomes "Ruang A". Each getter must return non-null, or
        // replaceAll's call throws a NullPointerException.
        holder.tanggalmtk.setText(object.getStrTanggalMtk().replaceAll("%20", " "));
        holder.waktumtk.setText(object.getStrWaktuMtk().replaceAll("%20", " "));
        holder.ruanganmtk.setText(object.getStrRuanganMtk().replaceAll("%20", " "));
        holder.dosenmtk.setText(object.getStrDosenMtk().replaceAll("%20", " "));

        return view;
    }

    public class ViewHolder {
        public TextView tanggalmtk, waktumtk, ruanganmtk, dosenmtk;

    }
}
