package com.ixreren.alumni;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Section header of CountSectionAdapter (layout view_count_header): shows the section's title.
 */
public class CountHeaderViewHolder extends RecyclerView.ViewHolder {

	TextView title;

	public CountHeaderViewHolder(View itemView) {
		super(itemView);
		title = (TextView) itemView.findViewById(R.id.title);
	}

	/**
	 * Must be called on every bind, since a recycled holder still shows the previous section's
	 * title.
	 */
	public void render(String text) {
		title.setText(text);
	}
}
