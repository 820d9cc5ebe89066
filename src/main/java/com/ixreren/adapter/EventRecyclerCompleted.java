/*
 * Fills event rows from a list of EventSetters and sends every tap either to the host through the
 * EventItems callback or to a detail screen. The like and chapter taps stay in the host, which
 * gets the row position. Row and Register taps both go through open(), which stores the event id
 * in prefs and passes the event fields as extras.
 */
package com.ixreren.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.alumni.EventHisDetailTabs;
import com.ixreren.alumni.EventRegister;
import com.ixreren.alumni.R;
import com.ixreren.helpers.EventSetters;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Event list of EventHis (layout event_recycler_completed): picture, title, date and time, venue,
 * chapter and like count. Tapping the likes hands the event id to EventItems.EvnetItems (the host
 * posts the like and reloads); tapping the chapter asks the host for the chapter filter
 * (SearchItems). Tapping a row opens EventHisDetailTabs; "Register" (upcoming events open to
 * registration; "Registered" once the member is) opens EventRegister. Both find the event under
 * pref "EId".
 * The list is the host's own, kept by reference.
 */
public class EventRecyclerCompleted extends RecyclerView.Adapter<EventRecyclerCompleted.EventHolder> {

	/**
	 * Context for Picasso, for the "app" prefs and for starting screens.
	 */
	Activity activity;
	ArrayList<EventSetters> data;
	public Resources res;
	/**
	 * Tag from the host; only "events" lets the Register button show.
	 */
	String type = "";
	/**
	 * Host callback that gets the like and chapter taps.
	 */
	EventItems items;

	public EventRecyclerCompleted(Activity a, ArrayList<EventSetters> d, Resources resLocal, String type, EventItems items) {
		activity = a;
		data = d;
		res = resLocal;
		this.type = type;
		this.items = items;
	}

	/**
	 * EvnetItems gets the event id and row position; SearchItems gets only the position.
	 */
	public interface EventItems {
		void EvnetItems(String data, int pos);
		void SearchItems(int pos);
	}

	@Override
	public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_recycler_completed, parent, false);
		return new EventHolder(view);
	}

	@Override
	public void onBindViewHolder(final EventHolder holder, int position) {
		EventSetters tempValues = data.get(position);

		// Collapses each run of whitespace to one space; for example "Alumni\n  Meet" becomes
		// "Alumni Meet".
		holder.evt_name.setText(tempValues.getEvt_name().replaceAll("\\s+", " "));
		holder.evt_date.setText(tempValues.getEvt_date() + " " + tempValues.getEvt_tm());
		holder.evt_loc.setText(tempValues.getEvt_loc().replaceAll("\\s+", " "));
		holder.evt_chap.setText(tempValues.getEvt_chap());
		holder.evt_like.setText("Likes " + tempValues.getEvt_news_like());

		// "Empty" marks an event without a picture
		if (tempValues.getEvt_img().equals("Empty")) {
			holder.evt_image.setVisibility(View.GONE);
		} else {
			holder.evt_image.setVisibility(View.VISIBLE);
			Picasso.with(activity).load(tempValues.getEvt_img()).into(holder.evt_image);
		}

		holder.evt_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taken at click time, since the bound position can be stale after rows are added
				// or removed; NO_POSITION means the row is being removed.
				int pos = holder.getAdapterPosition();
				if (pos != RecyclerView.NO_POSITION) {
					items.EvnetItems(data.get(pos).getEvt_id(), pos);
				}
			}
		});

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(holder, EventHisDetailTabs.class);
			}
		});

		// Shown only in the "events" list and only when the event allows registration ("1"); in
		// every other case it is GONE.
		holder.evt_register.setVisibility(type.equals("events") && tempValues.getEvt_allow_reg().equals("1") ? View.VISIBLE : View.GONE);
		// An evt_active of "1" marks the member as already registered.
		holder.evt_register.setText(tempValues.getEvt_active().equals("1") ? "Registered" : "Register");
		holder.evt_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(holder, EventRegister.class);
			}
		});

		holder.evt_chap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				items.SearchItems(holder.getAdapterPosition());
			}
		});
	}

	/**
	 * Reads the event at the holder's current position. The id is committed to "EId" before the
	 * screen starts so the target can read it. The same id, name, date, share text, picture and
	 * address go as extras to both screens.
	 */
	private void open(EventHolder holder, Class<?> screen) {
		EventSetters e = data.get(holder.getAdapterPosition());
		activity.getSharedPreferences("app", Activity.MODE_PRIVATE).edit().putString("EId", e.getEvt_id()).commit();
		Intent i = new Intent(activity, screen);
		i.putExtra("id", e.getEvt_id());
		i.putExtra("name", e.getEvt_name());
		i.putExtra("date", e.getEvt_date());
		i.putExtra("shareMsg", e.getShare_event());
		i.putExtra("image", e.getEvt_img());
		i.putExtra("location", e.getEvt_addr());
		activity.startActivity(i);
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Looks up the row's seven views once, so binding does not search the layout again.
	 */
	public static class EventHolder extends RecyclerView.ViewHolder {
		ImageView evt_image;
		TextView evt_name, evt_date, evt_loc, evt_chap, evt_like, evt_register;

		public EventHolder(View itemView) {
			super(itemView);
			evt_image = (ImageView) itemView.findViewById(R.id.evt_image);
			evt_name = (TextView) itemView.findViewById(R.id.evt_name);
			evt_date = (TextView) itemView.findViewById(R.id.evt_date);
			evt_loc = (TextView) itemView.findViewById(R.id.evt_loc);
			evt_chap = (TextView) itemView.findViewById(R.id.evt_chap);
			evt_like = (TextView) itemView.findViewById(R.id.evt_like);
			evt_register = (TextView) itemView.findViewById(R.id.evt_register);
		}
	}
}
