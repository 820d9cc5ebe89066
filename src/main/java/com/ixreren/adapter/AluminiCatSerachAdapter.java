/*
 * A list adapter for alumni in a category, with rows from list_alum_dir and name filtering. The
 * constructor keeps the passed list as the live shown list and copies its entries into arraylist
 * as the full set. filter empties and refills that same list object from the copy, so the caller's
 * list changes with it, then calls notifyDataSetChanged. Each row shows shortened position and
 * location text, a status icon and an app icon. Tapping a verified alumnus saves their id and
 * opens ProfilePage; any other alumnus gets a toast.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import com.ixreren.alumni.AlumCatSearchRes;
import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.helpers.DirectoryCatSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AluminiCatSerachAdapter extends BaseAdapter implements OnClickListener{

	private Context activity;
	private ArrayList data;
	private static LayoutInflater inflater = null;
	public Resources res;
	SharedPreferences sharePref;
	DirectoryCatSetters tempValues = null;
	ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
	int i = 0, pos;
	String id = "", type = "";
	boolean flag = false;


	/**
	 * Live list that getCount, getItem and getView read, and that filter rewrites.
	 */
	private List<DirectoryCatSetters> worldpopulationlist = null;
	/**
	 * Snapshot of the entries at construction; filter always rebuilds the live list from it.
	 */
	private ArrayList<DirectoryCatSetters> arraylist;

	public AluminiCatSerachAdapter(Context context, List<DirectoryCatSetters> worldpopulationlist, Resources resLocal, String cat) {

		activity = context;
		this.worldpopulationlist = worldpopulationlist;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.arraylist = new ArrayList<DirectoryCatSetters>();
		this.arraylist.addAll(worldpopulationlist);
		res = resLocal;
		type = cat;
		// Private "app" preferences, written by the row tap handler.
		sharePref = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
	}

	public int getCount() {

		// An empty result still gives one placeholder row, so 0 entries give 1 and 7 give 7.
		if (worldpopulationlist.size() <= 0)
			return 1;
		return worldpopulationlist.size();
	}

	/**
	 * Reads from the filtered list, so a position is meaningful only against the current filter
	 * result.
	 */
	public DirectoryCatSetters getItem(int position) {
		return worldpopulationlist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		if (convertView == null) {


			convertView = inflater.inflate(R.layout.list_alum_dir, null);
			holder = new ViewHolder();
			holder.alumniEduDr = (TextView) convertView
					.findViewById(R.id.alumni_edu_dr);
			holder.alumImg = (ImageView) convertView.findViewById(R.id.alum_img);
			holder.alumniNameDr = (TextView) convertView
					.findViewById(R.id.alumni_name_dr);

			holder.alumniLocDr = (TextView) convertView
					.findViewById(R.id.alumni_loc_dr);

			holder.alumniPos = (TextView) convertView
					.findViewById(R.id.alumni_pos);
			holder.alum_stat = (ImageView) convertView.findViewById(R.id.alum_stat);
			holder.alum_and = (ImageView) convertView.findViewById(R.id.alum_andr);
			holder.relativeLayout1 = (RelativeLayout)  convertView.findViewById(R.id.relativeLayout1);


			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (worldpopulationlist.size() > 0) {

			// Hidden first, then set to VISIBLE or GONE below from the entry's app flag.
			holder.alum_and.setVisibility(View.INVISIBLE);
			// Whitespace runs collapse to one space, empty text becomes "NA", and longer text is
			// cut to 45 characters. A 60-character title keeps its first 45, and "   " becomes "
			// ", which has length 1 and stays as is.
			String align = worldpopulationlist.get(position).getAl_pos().toString()
					.replaceAll("\\s+", " ");
			if(align.length()==0){
				align = "NA";
			} else {
				align = align.substring(0, Math.min(align.length(), 45));
			}

			String alloc = worldpopulationlist.get(position).getAl_loc().toString()
					.replaceAll("\\s+", " ");
			// Cut to 20 characters, so "Bangalore, Karnataka, India" shows as "Bangalore,
			// Karnataka".
			alloc = alloc.substring(0, Math.min(alloc.length(), 20));

			holder.alumniEduDr.setText(worldpopulationlist.get(position).getAl_deg().toString()
					.replaceAll("\\s+", " "));
			holder.alumniNameDr.setText(worldpopulationlist.get(position).getAl_name().toString()
					.replaceAll("\\s+", " "));
			holder.alumniLocDr.setText(alloc);
			holder.alumniPos.setText(align);
			// An image value of "Empty" skips loading and clears the recycled row's picture; the
			// image is scaled into 200 by 200.
			if (!worldpopulationlist.get(position).getAl_img().equals("Empty")) {
				try {
					Picasso.with(convertView.getContext()).load(worldpopulationlist.get(position).getAl_img()).resize(200, 200).centerInside().into(holder.alumImg);
				} catch (Exception e) {

				}
			} else {
				// The pending request is cancelled and the picture cleared, so a recycled row
				// cannot show the previous alumnus's image.
				Picasso.with(convertView.getContext()).cancelRequest(holder.alumImg);
				holder.alumImg.setImageDrawable(null);
			}


			// The value "verified" gets the tick, and any other value gets the exclamation icon;
			// both set the background and show the view.
			if (worldpopulationlist.get(position).getAl_ver().toString().equals("verified")){
				holder.alum_stat.setBackgroundResource(R.mipmap.tick);
				holder.alum_stat.setVisibility(View.VISIBLE);
			} else {
				holder.alum_stat.setBackgroundResource(R.mipmap.exl);
				holder.alum_stat.setVisibility(View.VISIBLE);
			}

			// Only the exact value "1" shows the app icon; anything else removes it from layout.
			if (worldpopulationlist.get(position).getAl_app().toString().equals("1")){
				holder.alum_and.setVisibility(View.VISIBLE);
			} else {
				holder.alum_and.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new OnItemClickListener(position));
		}

		// The last row gets a 120-pixel bottom margin, e.g. position 4 of 5 entries. Every other
		// row is reset to 0 so a recycled view does not keep it. For an empty list size minus one
		// is -1, so the placeholder row gets 0.
		if (position==worldpopulationlist.size()-1){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.relativeLayout1.getLayoutParams();
			params.setMargins(0, 20, 0, 120);
			holder.relativeLayout1.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.relativeLayout1.getLayoutParams();
			params.setMargins(0, 20, 0, 0);
			holder.relativeLayout1.setLayoutParams(params);
		}
		return convertView;
	}

	private class OnItemClickListener implements OnClickListener {

		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {
			// The placeholder row of an empty list may be a recycled view that kept this listener.
			if (worldpopulationlist.size() <= 0) return;
			// Only verified alumni open a profile. commit writes "alumid" before the activity
			// starts, and the same id also goes in the intent's "id" extra.
			if (worldpopulationlist.get(mPosition).getAl_ver().toString().equals("verified")){
				SharedPreferences.Editor ed = sharePref.edit();
				ed.putString("alumid", worldpopulationlist.get(mPosition).getAl_cat_id());
				ed.commit();
				Intent i = new Intent(activity, ProfilePage.class);
				i.putExtra("id", worldpopulationlist.get(mPosition).getAl_cat_id());
				activity.startActivity(i);
			} else {
				Toast.makeText(activity, "This alumni has not activated the account, hence no profile to show", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static class ViewHolder {


		public TextView alumniEduDr;
		public ImageView alumImg;

		public TextView alumniNameDr;
		public TextView alumniLocDr;

		public TextView alumniPos;
		public ImageView alum_stat, alum_and;

		RelativeLayout relativeLayout1;

	}

	@Override
	public void onClick(View v) {
		Log.v("CustomAdapter", "=====Row button clicked=====");
	}

	// Filters the shown list by alumni name
	public void filter(String charText) {
		// Both the query and each name are lowercased with the default locale, so matching ignores
		// case.
		charText = charText.toLowerCase(Locale.getDefault());
		worldpopulationlist.clear();

		// An empty query restores every entry and shows the static alumSechRes view of
		// AlumCatSearchRes.
		if (charText.length() == 0) {
			worldpopulationlist.addAll(arraylist);
			AlumCatSearchRes.alumSechRes.setVisibility(View.VISIBLE);
		} else {
			// Matches keep their original order. Each non-matching entry sets alumSechRes by
			// whether any match has been added yet. With [Asha, Ravi] and query "ra", Asha hides
			// it and Ravi shows it again. If nothing matches, it ends hidden.
			for (DirectoryCatSetters wp : arraylist) {
				if (wp.getAl_name().toLowerCase(Locale.getDefault()).contains(charText)) {
					AlumCatSearchRes.alumSechRes.setVisibility(View.VISIBLE);
					worldpopulationlist.add(wp);
				} else if (!wp.getAl_name().toLowerCase(Locale.getDefault()).contains(charText)){

					if (worldpopulationlist.size() == 0){
						AlumCatSearchRes.alumSechRes.setVisibility(View.INVISIBLE);
					} else {
						AlumCatSearchRes.alumSechRes.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// Makes the list redraw from the refilled live list.
		notifyDataSetChanged();
	}
}
