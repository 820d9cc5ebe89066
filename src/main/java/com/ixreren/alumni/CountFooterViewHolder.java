package com.ixreren.alumni;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Section footer of CountSectionAdapter (layout view_count_footer); nothing is bound into it.
 */
public class CountFooterViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Holds no view references, because the footer layout shows no data.
	 */
	public CountFooterViewHolder(View itemView) {
		super(itemView);
	}
}
