/*
 * Binds NilaiPojo records to list rows, copying seven values of each record into seven text views.
 * getView inflates a row or reuses one through the ViewHolder in its tag, then looks the widgets
 * up and fills them.
 */
package com.jalnono.apel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalnono.apel.R;
import com.jalnono.apel.utility.NilaiPojo;

import java.util.List;

public class AdapterNilai extends ArrayAdapter<NilaiPojo> {

    NilaiPojo object;
    private Activity activity;
    private List<NilaiPojo> item;
    private int row;

    /**
     * Keeps the activity for the inflater, the row layout resource, and the record list read by
     * getView.
     */
    public AdapterNilai(Activity act, int resource, List<NilaiPojo> arrayList) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        item = arrayList;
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
        // A null list leaves the inflated row empty.
        if(item != null) {
            // Rows at or past the end return unbound; with 10 records, position 10 gives 11 > 10.
            if ((position + 1) > item.size()) { // position + 1 > item.size()
                return view;
            }

            object = item.get(position);
            // All seven widgets are looked up on each bind and stored in the holder, whether the
            // row is new or recycled.
            holder.kodekuliah = (TextView) view.findViewById(R.id.kodemtkuliah);
            holder.matakuliah = (TextView) view.findViewById(R.id.mtkuliah);
            holder.sksmakul = (TextView) view.findViewById(R.id.sksmakul);
            holder.semestermakul = (TextView) view.findViewById(R.id.semestermakul);
            holder.mutumakul = (TextView) view.findViewById(R.id.mutumakul);
            holder.nkmakul = (TextView) view.findViewById(R.id.nkmakul);
            holder.kurikulummakul = (TextView) view.findViewById(R.id.kurikulummakul);

            // Values are copied across as stored, with no %20 decoding.
            holder.kodekuliah.setText(object.getStrKodeMakul());
            holder.matakuliah.setText(object.getStrNamaMakul());
            holder.sksmakul.setText(object.getStrSksMakul());
            holder.semestermakul.setText(object.getStrSemesterMakul());
            holder.mutumakul.setText(object.getStrMutuMakul());
            holder.nkmakul.setText(object.getStrNilaiKomulatifMakul());
            holder.kurikulummakul.setText(object.getKurikulumMakul());
        }
        return view;
    }

    /**
     * Holds the seven text views of one row.
     */
    public class ViewHolder {
        public TextView kodekuliah;
        public TextView matakuliah;
        public TextView sksmakul;
        public TextView semestermakul;
        public TextView mutumakul;
        public TextView nkmakul;
        public TextView kurikulummakul;
    }
}
