/*
 * Wraps a RecyclerView row view and passes it to the base holder as given.
 */
package com.ixreren.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AllBlogRecyclerViewHolder extends RecyclerView.ViewHolder{
    public AllBlogRecyclerViewHolder(View itemView) {
        super(itemView);


    }
}
