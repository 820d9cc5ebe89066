/*
 * Binds a list of GallerySetters album entries into rows inflated from album_list, reusing each
 * row's view lookups through a ViewHolder kept as the view's tag. An empty list still reports one
 * row, and getView fills in no album text for it. A filled row shows name, count, poster, date,
 * time and type, and loads its image with Picasso unless the image value is "Empty". Tapping the
 * row's relativeM area reads the album at that position and opens GalleryActivity with its id,
 * name and count.
 */
package com.ixreren.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixreren.alumni.GalleryActivity;
import com.ixreren.alumni.R;
import com.ixreren.helpers.GallerySetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter implements OnClickListener{

	private Activity activity;
	/**
	 * Raw list whose elements getView and the tap handler cast to GallerySetters.
	 */
	private ArrayList data;
	private static LayoutInflater inflater = null;
	public Resources res;
	GallerySetters tempValues = null;
	ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
	int i = 0, pos;
	String id = "", types = "";
	boolean flag = false;

	public AlbumAdapter(Activity act, ArrayList list, Resources resLocal) {

		activity = act;
		data = list;
		res = resLocal;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {

		// Reports one row for an empty list so the list shows a placeholder instead of nothing: 0
		// albums gives 1 row, 3 albums give 3.
		if (data.size() <= 0)
			return 1;
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the album; callers must read the album from
		// data.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		// A new row gets its subviews looked up once and cached in the holder; a recycled row
		// takes them back from its tag.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.album_list, null);
			holder = new ViewHolder();
			holder.albumName = (TextView) convertView
					.findViewById(R.id.album_name);
			holder.albumImg = (ImageView) convertView
					.findViewById(R.id.album_img);
			holder.albumDetails = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout1);
			holder.albumType = (TextView) convertView
					.findViewById(R.id.album_type);
			holder.albumCnt = (TextView) convertView.findViewById(R.id.tot_album);
			holder.albumPost = (TextView) convertView
					.findViewById(R.id.album_postby);
			holder.albumDate = (TextView) convertView
					.findViewById(R.id.album_date);

			holder.albumTime = (TextView) convertView
					.findViewById(R.id.album_time);
			holder.relativeM = (RelativeLayout) convertView
					.findViewById(R.id.relativeM);


			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only real albums are bound; the placeholder row at position 0 of an empty list skips
		// this block.
		if (data.size() > 0) {
			tempValues = null;
			tempValues = (GallerySetters) data.get(position);

			holder.albumName.setText(tempValues.getGal_name());
			holder.albumCnt.setText(tempValues.getGal_cnt());
			// Collapses each whitespace run to one space, so "Posted\n   by" shows as "Posted by".
			holder.albumPost.setText(tempValues.
					getGal_post().replaceAll("\\s+"," "));
			holder.albumDate.setText(tempValues.getGal_date());
			holder.albumTime.setText(tempValues.getGal_time());
			holder.albumType.setText(tempValues.getGal_type());

			// The literal value "Empty" means the album has no image, and the image view is
			// removed from layout.
			if (tempValues.getGal_img().equals("Empty")){
				holder.albumImg.setVisibility(View.GONE);
			} else {
				// A recycled row may have hidden the image
				holder.albumImg.setVisibility(View.VISIBLE);
				// Any exception from building the Picasso request is caught and ignored, so the
				// row still shows its text.
				try {
					Picasso.with(convertView.getContext())
							.load(tempValues.getGal_img())
							.into(holder.albumImg);
				} catch (Exception e) {

				}
			}

			// A fresh listener holding this bind's position replaces the one left by the view's
			// previous use.
			convertView.setOnClickListener(new OnItemClickListener(position));

		}

		// Set on every bind, including the empty placeholder row, and reads the item only when
		// tapped.
		holder.relativeM.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The placeholder row shown for an empty list has no album behind it
				if (data.size() <= 0)
					return;

				// Reads the list when tapped, not when bound, and sends the extras under the keys
				// "id", "name" and "tot".
				GallerySetters nameS = (GallerySetters) data.get(position);
				Intent i = new Intent(activity, GalleryActivity.class);

				i.putExtra("id", nameS.getGal_id());
				i.putExtra("name", nameS.getGal_name());
				i.putExtra("tot", nameS.getGal_cnt());

				activity.startActivity(i);

			}
		});

		return convertView;
	}

	private class OnItemClickListener implements OnClickListener {

		/**
		 * Position captured when the row was bound.
		 */
		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {

		}
	}

	public static class ViewHolder {

		public TextView albumName;
		public ImageView albumImg;
		public TextView albumDate;

		public RelativeLayout albumDetails;
		public TextView albumType;
		public TextView albumCnt;
		public TextView albumPost;
		public TextView albumTime;
		RelativeLayout relativeM;
	}

	@Override
	public void onClick(View v) {
		// Logs a verbose line tagged CustomAdapter.
		Log.v("CustomAdapter", "=====Row button clicked=====");
	}
}
