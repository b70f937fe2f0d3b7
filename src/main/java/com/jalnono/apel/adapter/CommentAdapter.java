/*
 * Binds a list of comments to the rows of a list view, showing the commenter's name, the comment
 * text and a profile picture that Picasso loads from a server path. The constructor keeps the
 * activity, the row layout and the backing list, and getView reuses a recycled row through the
 * ViewHolder stored as its tag before filling it from the comment at that position.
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
import com.jalnono.apel.utility.CommentPojo;
import com.jalnono.apel.utility.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class CommentAdapter extends ArrayAdapter<CommentPojo> {
    private static final String TAG = "CommentAdapter";
    private Activity activity;
    private int row;
    private List<CommentPojo> item;
    public ImageLoader imageLoader;
    CommentPojo object;

    private final Random mRandom;
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();

    public CommentAdapter(Activity act, int resource, List<CommentPojo> arrayList) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        item = arrayList;
        mRandom = new Random();

    }


    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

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

        // A missing list or a position past its end returns the row without new content; for
        // example, position 5 with 5 items fails the check because 6 > 5.
        if (item == null || (position + 1) > item.size()) {
            return vi;
        }
        object = item.get(position);
        // The views are looked up again on every call, so the holder always points into the row
        // being returned, whether it is new or recycled.
        holder.userName = vi.findViewById(R.id.comment_user_name);
        holder.userComment = vi.findViewById(R.id.commentText);
        holder.userImage = vi.findViewById(R.id.commentImage);


        holder.userName.setText(object.getStrUserName());
        holder.userComment.setText(object.getStrComment());
        // The profile drawable shows until the download finishes, and a new Picasso load into the
        // same ImageView replaces the earlier one, so a recycled row does not end up with another
        // comment's picture.
        Picasso.with(activity)
                .load("http://app.university.example/"+object.getStrUserImage())
                .placeholder(R.drawable.profile)
                .into(holder.userImage);


        return vi;

    }

    public class ViewHolder {
        public TextView userName;
        public TextView userComment;
        public ImageView userImage;
    }




}
