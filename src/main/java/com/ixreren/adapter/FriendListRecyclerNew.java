/*
 * A RecyclerView view holder that keeps direct references to the child views of one friend-list
 * row, so an adapter can fill the row without looking its views up again on every bind.
 * newInstance does the lookups by id on an inflated row and hands the results to the constructor,
 * which only stores them.
 */
package com.ixreren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.ixreren.alumni.R;

public class FriendListRecyclerNew extends RecyclerView.ViewHolder{

    public TextView fri_year,fri_name;
    public ImageView fri_image,fri_chat,fri_del;
    public TextView message,call,more,collegeName;
    public SwipeRevealLayout swipe_layout_1;
    public RelativeLayout callLayout;

    /**
     * Does no lookups of its own. If the row layout lacks one of the ids, findViewById returned
     * null and the matching field stays null.
     */
    public FriendListRecyclerNew(View itemView, TextView fri_year, ImageView fri_image, TextView fri_name, TextView message,
                                 TextView call, TextView more, RelativeLayout callLayout, SwipeRevealLayout swipe_layout_1,
                                 TextView collegeName) {
        super(itemView);
        this.fri_year = fri_year;
        this.fri_image = fri_image;
        this.fri_name = fri_name;
        this.message = message;
        this.call = call;
        this.more = more;
        this.callLayout = callLayout;
        this.collegeName = collegeName;
        this.swipe_layout_1 = swipe_layout_1;

    }

    /**
     * Meant to be called from an adapter's onCreateViewHolder with a freshly inflated row. A cast
     * throws ClassCastException if a view found under one of these ids has a different type.
     */
    public static FriendListRecyclerNew newInstance(View view) {

        TextView fri_year = (TextView) view.findViewById(R.id.fri_year);
        TextView fri_name = (TextView) view.findViewById(R.id.fri_name);
        ImageView fri_image = (ImageView) view.findViewById(R.id.fri_img);
        TextView message = (TextView) view.findViewById(com.tooltip.R.id.message);
        TextView call = (TextView) view.findViewById(R.id.call);
        TextView more = (TextView) view.findViewById(R.id.more);
        RelativeLayout callLayout = (RelativeLayout) view.findViewById(R.id.callLayout);
        SwipeRevealLayout swipe_layout_1 = (SwipeRevealLayout) view.findViewById(R.id.swipe_layout_1);
        TextView collegeName = (TextView) view.findViewById(R.id.collegeName);

        return new FriendListRecyclerNew(view, fri_year, fri_image, fri_name, message,
                call, more, callLayout, swipe_layout_1, collegeName);

    }


}
