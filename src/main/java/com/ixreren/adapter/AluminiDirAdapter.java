/*
 * Shows alumni directory entries as rows of the list_alum_dir layout, narrows them by name and
 * opens a profile when a verified row is tapped. The constructor keeps the caller's list as the
 * live list and a private copy as the snapshot. filter rebuilds the live list from that snapshot
 * and calls notifyDataSetChanged. getView reuses rows through ViewHolder tags and binds each one
 * with a fresh click listener, which reads the live list at tap time. filter also sets the
 * visibility of the static view AlumMapDir.alumSechRes, so that view must be set whenever filter
 * runs.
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

import com.ixreren.alumni.AlumMapDir;
import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.helpers.DirectoryCatSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AluminiDirAdapter extends BaseAdapter implements
View.OnClickListener {
	private Context activity;
	/**
	 * Static and shared by all adapters of this class. Each constructor overwrites it with an
	 * inflater from its own context.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	SharedPreferences sharePref;
	DirectoryCatSetters tempValues = null;
	/**
	 * The live list is the caller's own list object, so clearing and refilling it in filter
	 * changes what the caller holds too.
	 */
	private List<DirectoryCatSetters> worldpopulationlist = null;
	/**
	 * Copy taken once at construction. filter only ever refills from here, so items the caller
	 * adds to its list afterwards are not seen by filter.
	 */
	private ArrayList<DirectoryCatSetters> arraylist;
	int i = 0, pos;

	ArrayList<Bitmap> imgbt = new ArrayList<Bitmap>();
	private ArrayList data;
	String id = "";
	boolean flag = false;
	String type = "";

	public AluminiDirAdapter(Context a, List<DirectoryCatSetters> objects,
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
		// With nothing to show, one row is still reported so a single placeholder is drawn.
		// getView leaves that row unbound.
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

		// A fresh row finds its child views once and stores them as its tag. A recycled row reads
		// them back from the tag.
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

		// Skipped for the placeholder of an empty list, which therefore shows whatever the reused
		// view or the layout already holds.
		if (worldpopulationlist.size() > 0) {
			
			
			holder.alum_and.setVisibility(View.INVISIBLE);
			// Whitespace runs collapse to one space before truncating to 45 characters. Only a
			// truly empty value is replaced with "NA", so "   " displays as a single space.
			String str_pos = worldpopulationlist.get(position).getAl_pos()
					.toString()
					.replaceAll("\\s+", " ");
			if (str_pos.length() == 0) {
				str_pos = "NA";
			} else {
				str_pos = str_pos.substring(0, Math.min(str_pos.length(), 45));
			}
			// Same collapsing, then cut to 20 characters: "New  York" becomes "New York", and a
			// longer place keeps only its first 20 characters.
			String str_ren = worldpopulationlist.get(position).getAl_loc()
					.toString()
					.replaceAll("\\s+", " ");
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
			// image cleared. Load errors thrown here are swallowed so the row still renders.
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

			// The status icon is always made visible. The tick shows only for the exact string
			// "verified", and the exl icon shows for anything else, which also blocks profile
			// opening on tap.
			if (worldpopulationlist.get(position).getAl_ver().toString()
					.equals("verified")) {

				holder.alum_stat.setBackgroundResource(R.mipmap.tick);
				holder.alum_stat.setVisibility(View.VISIBLE);

			} else {

				holder.alum_stat.setBackgroundResource(R.mipmap.exl);
				holder.alum_stat.setVisibility(View.VISIBLE);

			}
			
			// Only "1" shows the badge, with the image the layout gives it. Every other value
			// hides it with GONE, so the INVISIBLE set earlier never survives binding.
			if(worldpopulationlist.get(position).getAl_app().toString().equals("1")){
				
				holder.alum_and.setVisibility(View.VISIBLE);
				
			}else{
				holder.alum_and.setVisibility(View.GONE);
			}
			
			// Replacing the listener on each bind keeps a recycled row from opening the profile of
			// the item it previously showed.
			convertView
					.setOnClickListener(new OnItemClickListener(position));

		}
		
		// the last row gets extra bottom space
		if(position==worldpopulationlist.size()-1){
			// Pixel margins: 20 above, plus 170 below the last row.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.relativeLayout1.getLayoutParams();
			layoutParams.setMargins(0, 20, 0, 170);
			holder.relativeLayout1.setLayoutParams(layoutParams);
		} else {
			// Needed because a recycled view that last held the final row would otherwise keep its
			// 170-pixel bottom gap. The empty-list placeholder also lands here, since position 0
			// never equals -1.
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
	 * Matching is a case-insensitive substring test on the name. An empty query restores the
	 * snapshot and shows alumSechRes. alumSechRes is shown on any match and hidden by a non-match
	 * only while nothing has matched yet.
	 */
	public void filter(String charText) {
		// A null query throws NullPointerException. After the loop, alumSechRes ends visible
		// exactly when some name matched. With names Ann and Tom, "om" shows it, while "x" hides
		// it.
		charText = charText.toLowerCase(Locale.getDefault());
		worldpopulationlist.clear();
		if (charText.length() == 0) {
			worldpopulationlist.addAll(arraylist);
			AlumMapDir.alumSechRes.setVisibility(View.VISIBLE);
		} else {
			for (DirectoryCatSetters cn : arraylist) {
				if (cn.getAl_name().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					AlumMapDir.alumSechRes.setVisibility(View.VISIBLE);
					worldpopulationlist.add(cn);

				} else if (!cn.getAl_name().toLowerCase(Locale.getDefault())
						.contains(charText)) {

					if (worldpopulationlist.size() == 0) {

						AlumMapDir.alumSechRes.setVisibility(View.INVISIBLE);
					} else {
						AlumMapDir.alumSechRes.setVisibility(View.VISIBLE);
					}
				}

			}
		}
		// Rebinds the list; zero matches give the single placeholder row.
		notifyDataSetChanged();
	}

	/**
	 * Resolves its stored position against the live list at tap time, so it uses whatever filter
	 * left at that index.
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

				// Saves the category id under alumid in the "app" preferences with a synchronous
				// commit, then passes the same id to ProfilePage as the extra "id".
				SharedPreferences.Editor editor = sharePref.edit();
				editor.putString("alumid", worldpopulationlist.get(mPosition)
						.getAl_cat_id());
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
	 * Child views of one row, looked up once at inflation and carried as the row's tag.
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
