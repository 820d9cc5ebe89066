/*
 * Turns a list of trip records into rows for a RecyclerView. Each row shows the traveller's name,
 * the start and end dates with their day names, the location, the degree, the college and a round
 * profile picture. The "app" preferences file is state shared across screens: binding reads the
 * signed-in user's id from it, and the click handlers write the chosen person's details to it
 * before starting the message screen or the profile screen. Each record is a map, and every field
 * is read by its key on every bind.
 */
package com.ixreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.ProfilePage;
import com.ixreren.alumni.R;
import com.ixreren.alumni.SampleMessageInnerList;
import com.ixreren.helpers.CircleTransform;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTripsAdapter extends RecyclerView.Adapter<MyTripsAdapter.PersonViewHolder> {

	/**
	 * One map per trip. Every key read in onBindViewHolder must be present, because calling
	 * toString on a missing value throws NullPointerException.
	 */
	ArrayList<HashMap<String, Object>> arrayHashMap=new ArrayList<>();
	Context context;
	SharedPreferences sharePref;

	public MyTripsAdapter(Context context, ArrayList<HashMap<String, Object>> arrayHashMap) {
		this.context = context;
		this.arrayHashMap = arrayHashMap;
		// "app" is the same private preferences file the other adapters read,
		// so the stored user id is shared across screens.
		sharePref = this.context.getSharedPreferences("app", Context.MODE_PRIVATE);

	}

	@Override
	public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// The row is inflated without a parent here; RecyclerView attaches it to the list itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mytrips_adapter, null);

		return new PersonViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(PersonViewHolder viewHolder, final int position) {
		System.out.println("fordgeer:"+arrayHashMap.get(position).get("from_full_date").toString());
		viewHolder.name.setText(arrayHashMap.get(position).get("name").toString());
		viewHolder.from_full_date.setText(arrayHashMap.get(position).get("from_full_date").toString());
		viewHolder.to_full_date.setText(arrayHashMap.get(position).get("to_full_date").toString());
		viewHolder.from_day_name.setText(arrayHashMap.get(position).get("from_day_name").toString());
		viewHolder.to_day_name.setText(arrayHashMap.get(position).get("to_day_name").toString());
		// Collapses each run of whitespace, including newlines and tabs, into one space, so
		// "Pune\n   India" shows as "Pune India".
		viewHolder.location.setText(arrayHashMap.get(position).get("location").toString().replaceAll("\\s+", " "));
		viewHolder.degreeYear.setText(arrayHashMap.get(position).get("degree").toString());
		viewHolder.collegeName.setText(arrayHashMap.get(position).get("college").toString().replaceAll("\\s+", " "));
		// The picture URL is Utils.profileUrl followed by the stored file name. Picasso loads it
		// asynchronously and passes it through CircleTransform before it is shown.
		Picasso.with(context).load(Utils.profileUrl + arrayHashMap.get(position).get("pic").toString()).transform(new CircleTransform()).into(viewHolder.personImage);

		// No message button on the user's own trip
		if (sharePref.getString("userId", "").equals(arrayHashMap.get(position).get("user_id").toString())) {
			// INVISIBLE keeps the icon's space, so the row layout does not shift between own and
			// other trips.
			viewHolder.msgIcon.setVisibility(View.INVISIBLE);
		} else {
			// This branch is needed because holders are recycled. Without it, a row once bound to
			// the user's own trip would keep its icon hidden for other people.
			viewHolder.msgIcon.setVisibility(View.VISIBLE);
		}


		// The listener captures the position from bind time, so a click acts on the record that
		// was bound to this holder.
		viewHolder.msgIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The name, picture URL and user id are written to preferences and also passed as
				// intent extras. Each commit writes synchronously before the next put.
				SharedPreferences.Editor editor = sharePref.edit();
				editor.putString("profName", arrayHashMap.get(position).get("name").toString());
				editor.commit();
				editor.putString("url", Utils.profileUrl+arrayHashMap.get(position).get("pic").toString());
				editor.commit();
				editor.putString("Msgalumid",arrayHashMap.get(position).get("user_id").toString());
				editor.commit();

				Intent intent = new Intent(context, SampleMessageInnerList.class);
				intent.putExtra("id", arrayHashMap.get(position).get("user_id").toString());
				intent.putExtra("name",arrayHashMap.get(position).get("name").toString());
				intent.putExtra("url",Utils.profileUrl+arrayHashMap.get(position).get("pic").toString());
				context.startActivity(intent);
			}
		});

		viewHolder.personImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// ProfilePage gets no extras. The chosen user id reaches it only through the
				// "alumid" preference, so the commit must finish before startActivity.
				SharedPreferences.Editor editor = sharePref.edit();
				editor.putString("alumid", arrayHashMap.get(position).get("user_id").toString());
				editor.commit();
				Intent intent = new Intent(context, ProfilePage.class);
				context.startActivity(intent);
			}
		});


	}
	
	

	@Override
	public int getItemCount() {
		return arrayHashMap.size();
	}

	public class PersonViewHolder extends RecyclerView.ViewHolder {

		public TextView from_full_date, to_full_date, from_day_name, to_day_name,location,degreeYear;
		public ImageView personImage,msgIcon;
		public TextView name;
		RelativeLayout relativeTrips;
		public TextView collegeName;

		public PersonViewHolder(View itemView) {
			super(itemView);

			// The child views are looked up once per holder, so binding does not repeat
			// findViewById for every row.
			from_full_date = (TextView) itemView.findViewById(R.id.from_full_date);
			to_full_date = (TextView) itemView.findViewById(R.id.to_full_date);
			from_day_name = (TextView) itemView.findViewById(R.id.from_day_name);
			to_day_name = (TextView) itemView.findViewById(R.id.to_day_name);
			location = (TextView) itemView.findViewById(R.id.location);
			degreeYear = (TextView) itemView.findViewById(R.id.degreeYear);
			personImage = (ImageView) itemView.findViewById(R.id.personImage);
			name = (TextView) itemView.findViewById(R.id.name);
			relativeTrips = (RelativeLayout) itemView.findViewById(R.id.relativeTrips);
			msgIcon = (ImageView) itemView.findViewById(R.id.msgIcon);
			collegeName = (TextView) itemView.findViewById(R.id.collegeName);
		}
	}

}
