/*
 * View holder that keeps the views of one friend-request row, so a binding adapter can set the
 * text, photo and button listeners without searching the layout each time.
 */
package com.ixreren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.R;

/**
 * View holder for a friend request row (layout list_friend_req): degree, name, college, photo,
 * and the accept (fri_chat) and delete (fri_del) buttons.
 */
public class FriendListRecyclerItems extends RecyclerView.ViewHolder {

	public TextView fri_year, fri_name, collegeName;
	public ImageView fri_image, fri_chat, fri_del;

	/**
	 * Only stores the views it is given; newInstance finds them.
	 */
	public FriendListRecyclerItems(View itemView, TextView fri_year, TextView fri_name, TextView collegeName,
			ImageView fri_image, ImageView fri_chat, ImageView fri_del) {
		super(itemView);
		this.fri_year = fri_year;
		this.fri_name = fri_name;
		this.collegeName = collegeName;
		this.fri_image = fri_image;
		this.fri_chat = fri_chat;
		this.fri_del = fri_del;
	}

	/**
	 * Looks up the six views in the inflated row; the photo is found under the id fri_img.
	 */
	public static FriendListRecyclerItems newInstance(View view) {
		TextView fri_year = (TextView) view.findViewById(R.id.fri_year);
		TextView fri_name = (TextView) view.findViewById(R.id.fri_name);
		TextView collegeName = (TextView) view.findViewById(R.id.collegeName);
		ImageView fri_image = (ImageView) view.findViewById(R.id.fri_img);
		ImageView fri_chat = (ImageView) view.findViewById(R.id.fri_chat);
		ImageView fri_del = (ImageView) view.findViewById(R.id.fri_del);
		return new FriendListRecyclerItems(view, fri_year, fri_name, collegeName, fri_image, fri_chat, fri_del);
	}
}
