/*
 * Holds the photo view of one CountSectionAdapter row, looked up once in the constructor so
 * binding can reuse it without calling findViewById again.
 */
package com.ixreren.alumni;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One photo of CountSectionAdapter (layout media_images_view_adapter).
 */
public class CountItemViewHolder extends RecyclerView.ViewHolder {

	ImageView galleryImage;

	public CountItemViewHolder(View itemView) {
		super(itemView);
		galleryImage = (ImageView) itemView.findViewById(R.id.galleryImage);
	}
}
