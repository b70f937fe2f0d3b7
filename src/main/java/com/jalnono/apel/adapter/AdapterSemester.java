/*
 * Binds SemesterPojo entries to rows that show an id and a name, reusing rows through a ViewHolder
 * stored in the view tag.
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
import com.jalnono.apel.utility.SemesterPojo;

import java.util.List;
import java.util.Random;

public class AdapterSemester extends ArrayAdapter<SemesterPojo> {

    private static final String TAG = "SemesterAdapter";
    SemesterPojo object;
    private Activity activity;
    private List<SemesterPojo> item;
    private int row;
    private final Random mRandom;
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();

    /**
     * Keeps the activity, the row layout resource, and the list read by getView.
     */
    public AdapterSemester(Activity act, int resource, List<SemesterPojo> arrayList) {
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
            // Inflates a row only when no recycled view is supplied; the new holder is stored in
            // its tag for later reuse.
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);

            holder = new ViewHolder();

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }
        if (item != null) {
            // Positions at or past the list size return the view unbound; for example, position 4
            // of a 4-item list.
            if ((position + 1) > item.size()) {
                return view;
            }

            object = item.get(position);

            holder.strIdSemester = (TextView) view.findViewById(R.id.id_semester_text);
            holder.strNameSemester = (TextView) view.findViewById(R.id.semester_name_text);

            // Id and name are shown as stored, without %20 decoding.
            holder.strIdSemester.setText(object.getStrIdSemester());
            holder.strNameSemester.setText(object.getStrNameSemester());

        }
        return view;
    }

    /**
     * Holds the two text views of one row.
     */
    public class ViewHolder {
        public TextView strIdSemester;
        public TextView strNameSemester;
    }

}
