/*
 * Fills notification rows with the notification id, the sender's name, the message text and the
 * login type, and loads the sender's picture with Picasso. Rows are recycled the same way as in
 * the other adapters: a new row gets a ViewHolder stored as its tag, and a reused row hands its
 * holder back. The holder's views are then looked up again and filled from the notification at the
 * given position.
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
import com.jalnono.apel.utility.CropCircleTransformation;
import com.jalnono.apel.utility.ImageLoader;
import com.jalnono.apel.utility.NotificationPojo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationAdapter extends ArrayAdapter<NotificationPojo> {

    private static final String TAG = "AdapterFavorites";
    private Activity activity;
    private int row;
    private List<NotificationPojo> item;
    ArrayList<String> arList;

    public ImageLoader imageLoader;
    NotificationPojo object;

    String valueLikeArticleId;
    private final Random mRandom;
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();

    public NotificationAdapter(Activity act, int resource, List<NotificationPojo> arrayList) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        item = arrayList;
        imageLoader = new ImageLoader(activity);
        mRandom = new Random();

    }


    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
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

        // No list, or a position beyond its size, returns the row unchanged; with 3 items,
        // position 3 gives 4 > 3 and is skipped.
        if (item == null || (position + 1) > item.size()) {
            return vi;
        }
        object = item.get(position);
        // Lookups run on each call, so a recycled row's holder is re-pointed at that same row's
        // views.
        holder.userImageView = vi.findViewById(R.id.str_user_image);
        holder.str_notification_id = vi.findViewById(R.id.str_notification_id);
        holder.str_user_name = vi.findViewById(R.id.str_user_name);
        holder.strUser_message_text = vi.findViewById(R.id.str_message_text);
        holder.strLoginTypeTxt = vi.findViewById(R.id.str_user_login_type);
        holder.str_notification_id.setText(object.getStrId());
        holder.str_user_name.setText(object.getStrUserName());
        // replaceAll takes a regular expression, and "%20" has no special characters, so it
        // matches literally: "Hi%20all" becomes "Hi all", while any other percent escapes stay as
        // they are.
        holder.strUser_message_text.setText(object.getStrMessageText().replaceAll("%20", " "));
        holder.strLoginTypeTxt.setText(object.getStrLoginType());

        // The stored value is loaded as it stands, as a complete address, with no server prefix
        // added.
        final String user_image = object.getStrUserImage();

        // The profile drawable is shown until the download finishes, and the
        // CropCircleTransformation is applied to the downloaded bitmap before it reaches the
        // ImageView.
        Picasso.with(activity).load(user_image)
                .placeholder(R.drawable.profile)
                .transform(new CropCircleTransformation())
                .into(holder.userImageView);


        return vi;

    }

    public class ViewHolder {
        TextView str_notification_id;
        TextView str_user_name;
        TextView strUser_message_text;
        TextView strLoginTypeTxt;
        ImageView userImageView;
    }




}
