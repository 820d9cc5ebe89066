/*
 * Shows alumni directory entries as rows of the list_alum_dir layout, narrows them by name and
 * opens a profile when a verified row is tapped. The constructor keeps the caller's list as the
 * live list and copies it into a snapshot. filter clears the live list, refills it from that
 * snapshot and calls notifyDataSetChanged, so the list view asks getCount and getView again.
 * getView reuses row views through ViewHolder tags and gives each bound row a fresh
 * OnItemClickListener, which reads the live list at tap time. filter also sets the visibility of
 * the static view ClassmateFragment.gd, so that view must be set whenever filter runs.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.fragments.ClassmateFragment;
import com.ixreren.helpers.DirectoryCatSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AluminiClassAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Context activity;
	/**
	 * Static, so every adapter of this class shares one inflater, and each constructor replaces it
	 * with one from its own context.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	SharedPreferences sharePref;
	DirectoryCatSetters tempValues = null;
	/**
	 * The live list is the very list object the caller passed, so filter changes the caller's list
	 * as well.
	 */
	private List<DirectoryCatSetters> worldpopulationlist = null;
	/**
	 * Snapshot copied once in the constructor. filter rebuilds only from this copy, so later
	 * changes to the caller's list are not seen by filter.
	 */
	private ArrayList<DirectoryCatSetters> arraylist;
	int i = 0, pos;

	ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
	private ArrayList data;
	String id = "";
	boolean flag = false;
	String type = "";

	public AluminiClassAdapter(Context a, List<DirectoryCatSetters> objects,
			Resources resLocal, String type1) {
		worldpopulationlist = objects;
		activity = a;
		arraylist = new ArrayList<DirectoryCatSetters>();
		arraylist.addAll(worldpopulationlist);
		res = resLocal;
		type = type1;
		sharePref = activity.getSharedPreferences("app", Context.MODE_PRIVATE);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, so the list view draws a single placeholder.
		// getView then inflates or reuses a row without binding any data to it.
		if (worldpopulationlist.size() <= 0)
			return 1;
		return worldpopulationlist.size();
	}

	@Override
	public DirectoryCatSetters getItem(int position) {
		return worldpopulationlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// Only a newly inflated row looks up its child views. Recycled rows get them back from the
		// tag set below, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_alum_dir, null);
			holder = new ViewHolder();

			holder.alumniEduDr = (TextView) convertView
					.findViewById(R.id.alumni_edu_dr);
			holder.alumImg = (ImageView) convertView
					.findViewById(R.id.alum_img);
			holder.alumniNameDr = (TextView) convertView
					.findViewById(R.id.alumni_name_dr);
			holder.alumniLocDr = (TextView) convertView
					.findViewById(R.id.alumni_loc_dr);

			holder.alumniPos = (TextView) convertView
					.findViewById(R.id.alumni_pos);
			holder.alum_stat = (ImageView) convertView
					.findViewById(R.id.alum_stat);
			holder.alum_and = (ImageView) convertView
					.findViewById(R.id.alum_andr);
			
			holder.relativeLayout1 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
			

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Binding is skipped for the placeholder row of an empty list, so that row keeps whatever
		// its view already held or the layout gives it.
		if (worldpopulationlist.size() > 0) {
			
			System.out.println("sizeOfPos:" + position+", "+pos + worldpopulationlist.size());
			holder.alum_and.setVisibility(View.INVISIBLE);
			// Runs of whitespace, including newlines, collapse to one space, and the position is
			// cut to 45 characters, e.g. "Senior   Engineer" becomes "Senior Engineer". Only an
			// empty value becomes "NA", so a value of only spaces shows as one space.
			String str_pos = worldpopulationlist.get(position).getAl_pos()
					.toString()
					.replaceAll("\\s+", " ");
			if (str_pos.length() == 0) {
				str_pos = "NA";
			} else {
				str_pos = str_pos.substring(0, Math.min(str_pos.length(), 45));
			}
			String str_ren = worldpopulationlist.get(position).getAl_loc()
					.toString()
					.replaceAll("\\s+", " ");
			// Location gets the same collapsing and is cut to 20 characters, so a 26-character
			// place keeps its first 20. An empty location stays empty.
			str_ren = str_ren.substring(0, Math.min(str_ren.length(), 20));

			holder.alumniEduDr.setText(worldpopulationlist.get(position)
					.getAl_deg().toString()
					.replaceAll("\\s+", " "));
			holder.alumniNameDr.setText(worldpopulationlist.get(position)
					.getAl_name().toString()
					.replaceAll("\\s+", " "));
			holder.alumniLocDr.setText(str_ren);
			holder.alumniPos.setText(str_pos);

			// The marker "Empty" means there is no image URL: a pending load is cancelled and the
			// image cleared. Picasso scales any other value to fit inside 200x200, and load
			// failures thrown here are swallowed so the row still renders.
			if (!worldpopulationlist.get(position).getAl_img().equals("Empty")) {
				try {
					Picasso.with(convertView.getContext())
							.load(worldpopulationlist.get(position).getAl_img())
							.resize(200, 200).centerInside()
							.into(holder.alumImg);
				} catch (Exception e) {
				}
			} else {
				Picasso.with(convertView.getContext()).cancelRequest(holder.alumImg);
				holder.alumImg.setImageDrawable(null);
			}

			// Every bound row shows the status icon: a tick only for exactly "verified" and the
			// exl icon for anything else. The same test decides whether a tap opens a profile.
			if (worldpopulationlist.get(position).getAl_ver().toString()
					.equals("verified")) {

				holder.alum_stat.setBackgroundResource(R.mipmap.tick);
				holder.alum_stat.setVisibility(View.VISIBLE);

			} else {

				holder.alum_stat.setBackgroundResource(R.mipmap.exl);
				holder.alum_stat.setVisibility(View.VISIBLE);

			}
			
			// "1" shows the andr badge and "2" shows apple_icon_blue. Any other value removes the
			// badge from the layout with GONE. Each branch replaces the INVISIBLE set at the start
			// of binding.
			if(worldpopulationlist.get(position).getAl_app().toString().equals("1")){
				
				holder.alum_and.setVisibility(View.VISIBLE);
				holder.alum_and.setImageResource(R.mipmap.andr);
				
				
			}else if(worldpopulationlist.get(position).getAl_app().toString().equals("2")){
				
				holder.alum_and.setVisibility(View.VISIBLE);
				holder.alum_and.setImageResource(R.mipmap.apple_icon_blue);
				
			}else{
				holder.alum_and.setVisibility(View.GONE);
			}
			
			// A new listener per bind captures this position, so a recycled view never keeps the
			// position of the item it showed before.
			convertView
					.setOnClickListener(new OnItemClickListener(position));

		}
		
		// the last row gets extra bottom space
		if(position==worldpopulationlist.size()-1){
			// Margins are in pixels: 20 above and 170 below the final row.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.relativeLayout1.getLayoutParams();
			layoutParams.setMargins(0, 20, 0, 170);
			holder.relativeLayout1.setLayoutParams(layoutParams);
		} else {
			// Resets a recycled view that last held the final row, otherwise its 170-pixel gap
			// would reappear on a middle row. With an empty list the size is 0, so the placeholder
			// at position 0 takes this branch.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.relativeLayout1.getLayoutParams();
			layoutParams.setMargins(0, 20, 0, 0);
			holder.relativeLayout1.setLayoutParams(layoutParams);
		}
		
	
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Log.v("CustomAdapter", "=====Row button clicked=====");
	}

	/**
	 * Matching is a case-insensitive substring test on the name using the default locale, so "ann"
	 * matches "Joanne". An empty query restores every snapshot item and shows gd. Each match shows
	 * gd, and a non-match hides it only if nothing has matched yet. An empty snapshot leaves gd
	 * untouched.
	 */
	public void filter(String charText) {
		// A null query throws NullPointerException here. After the loop gd is visible exactly when
		// at least one name matched: a snapshot of Joanne and Bob hides it for "zz" and keeps it
		// shown for "ann".
		charText = charText.toLowerCase(Locale.getDefault());
		worldpopulationlist.clear();
		if (charText.length() == 0) {
			worldpopulationlist.addAll(arraylist);
			ClassmateFragment.gd.setVisibility(View.VISIBLE);
		} else {
			for (DirectoryCatSetters cn : arraylist) {
				if (cn.getAl_name().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					ClassmateFragment.gd.setVisibility(View.VISIBLE);
					worldpopulationlist.add(cn);

				} else if (!cn.getAl_name().toLowerCase(Locale.getDefault())
						.contains(charText)) {

					if (worldpopulationlist.size() == 0) {

						ClassmateFragment.gd.setVisibility(View.INVISIBLE);
					} else {
						ClassmateFragment.gd.setVisibility(View.VISIBLE);
					}
				}

			}
		}
		// Makes the list view rebind. With no matches, getCount reports the one placeholder row.
		notifyDataSetChanged();
	}

	/**
	 * Looks up its stored position in the live list at tap time, so it sees whatever item filter
	 * last left at that index.
	 */
	private class OnItemClickListener implements View.OnClickListener {
		private int mPosition;

		OnItemClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View arg0) {
			// The placeholder row of an empty list may be a recycled view that kept this listener.
			if (worldpopulationlist.size() <= 0) return;
			if (worldpopulationlist.get(mPosition).getAl_ver().toString()
					.equals("verified")) {

				// Stores the item's category id under alumid and its name under profName in the
				// "app" preferences, then starts ProfilePage with the id as the extra "id". commit
				// writes synchronously.
				SharedPreferences.Editor editor = sharePref.edit();
				editor.putString("alumid", worldpopulationlist.get(mPosition)
						.getAl_cat_id());
				editor.commit();

				editor.putString("profName", worldpopulationlist.get(mPosition)
						.getAl_name());
				editor.commit();
				Intent i = new Intent(activity, ProfilePage.class);
				i.putExtra("id", worldpopulationlist.get(mPosition)
						.getAl_cat_id());
				activity.startActivity(i);
			} else {

				Toast.makeText(activity,
						"This alumni has not activated the account, hence no profile to show",
						Toast.LENGTH_SHORT).show();

			}

		}

	}

	/**
	 * Holds a row's child views, found once at inflation and kept as the row's tag.
	 */
	public static class ViewHolder {

		public TextView alumniEduDr = null;
		public ImageView alumImg = null;
		public TextView alumniNameDr = null;
		public TextView alumniLocDr = null;
		public TextView alumniPos = null;
		public ImageView alum_stat;
		public ImageView alum_and = null;
		RelativeLayout relativeLayout1;

	}

}
