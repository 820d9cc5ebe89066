/*
 * Loads one event's details, agenda and contacts in a background task and shows them in three text
 * views and two lists. The event id and user id are read from the "app" preferences, and the two
 * lists are bound to their adapters before the load starts. When the load ends, the banner URL,
 * the title and the date are filled in, and both adapters are told their data changed. The
 * picture's URL is kept in the field image, and a tap hands it to the zoom screen through a
 * preference.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixreren.adapter.AgendaRecyclerAdapter;
import com.ixreren.adapter.ContactRecyclerAdapter;
import com.ixreren.helpers.AgentaSetters;
import com.ixreren.helpers.ContactSetters;
import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An event (pref "EId"): its details, agenda and contacts from eventdetails.php. Tapping the picture
 * opens EventZoomingActivity (pref "imagePath").
 */
public class EventHisDetailTabs extends AppCompatActivity {
	SharedPreferences sharePref;
	/**
	 * Both lists are handed to the adapters by reference and filled by the background task, so the
	 * adapters see the new rows once notifyDataSetChanged runs.
	 */
	ArrayList<AgentaSetters> agenda = new ArrayList<AgentaSetters>();
	ArrayList<ContactSetters> contacts = new ArrayList<ContactSetters>();
	ImageView eventImg;
	TextView name, date, location;
	RecyclerView agendaList, contactList;
	String image = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_his_detail);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		((TextView) mToolbar.findViewById(R.id.title)).setText("Event Details");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sharePref = getSharedPreferences("app", MODE_PRIVATE);
		eventImg = (ImageView) findViewById(R.id.eventImg);
		name = (TextView) findViewById(R.id.reg_evnt);
		date = (TextView) findViewById(R.id.reg_date);
		location = (TextView) findViewById(R.id.location);
		agendaList = (RecyclerView) findViewById(R.id.agendaList);
		contactList = (RecyclerView) findViewById(R.id.contactList);
		agendaList.setLayoutManager(new LinearLayoutManager(this));
		contactList.setLayoutManager(new LinearLayoutManager(this));
		// The adapters are attached while the lists are still empty; onPostExecute only has to
		// notify them.
		agendaList.setAdapter(new AgendaRecyclerAdapter(this, agenda, getResources()));
		contactList.setAdapter(new ContactRecyclerAdapter(this, contacts, getResources()));
		eventImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit() writes synchronously, so the zoom screen finds the path already stored
				// when it starts; image is still "" if the load has not finished yet.
				sharePref.edit().putString("imagePath", image).commit();
				Intent i = new Intent(EventHisDetailTabs.this, EventZoomingActivity.class);
				i.putExtra("title", name.getText().toString());
				startActivity(i);
			}
		});
		// The load starts at the end of onCreate, after every view and adapter it touches exists.
		new eventDetails().execute();
	}

	/**
	 * Posts user and event ids to eventdetails.php and fills details, agenda and contacts; details
	 * stays null unless the status is "OK" and the response parses as far as the "details" array.
	 */
	class eventDetails extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		JSONObject details;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(EventHisDetailTabs.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("user_id", sharePref.getString("userId", ""));
				jsonObject.put("event_id", sharePref.getString("EId", ""));
				JSONObject jobj = JSONfunctions.postJSON("eventdetails.php", jsonObject);
				if (jobj.getString("status").equals("OK")) {
					JSONObject results = jobj.getJSONObject("results");
					// Only the first entry of the "details" array is used.
					details = results.getJSONArray("details").getJSONObject(0);
					JSONArray a = results.getJSONArray("agenda");
					// Each agenda entry must have time, day and agenda, or getString throws and
					// the rest of the parse stops.
					for (int i = 0; i < a.length(); i++) {
						AgentaSetters ag = new AgentaSetters();
						ag.setTime(a.getJSONObject(i).getString("time"));
						ag.setDay(a.getJSONObject(i).getString("day"));
						ag.setAgenda(a.getJSONObject(i).getString("agenda"));
						agenda.add(ag);
					}
					JSONArray c = results.getJSONArray("contacts");
					for (int i = 0; i < c.length(); i++) {
						ContactSetters ct = new ContactSetters();
						ct.setName(c.getJSONObject(i).getString("name"));
						ct.setPhone(c.getJSONObject(i).getString("phone"));
						ct.setMail(c.getJSONObject(i).getString("mail"));
						contacts.add(ct);
					}
				}
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}
			// The return value is unused; success is judged in onPostExecute by details being
			// non-null.
			return null;
		}

		@Override
		protected void onPostExecute(String str) {
			super.onPostExecute(str);
			pd.dismiss();
			// On a failed load the dialog still closes but the views keep their layout defaults.
			if (details != null) {
				// The banner file name from the response is appended to Utils.bannerUrl to form
				// the full URL that Picasso loads and the zoom screen later receives.
				image = Utils.bannerUrl + details.optString("image");
				Picasso.with(EventHisDetailTabs.this).load(image).into(eventImg);
				name.setText(details.optString("title"));
				// Start date and start time are joined with one space between them.
				date.setText(details.optString("event_start_date") + " " + details.optString("event_start_time"));
				// Any run of whitespace, newlines included, becomes a single space, so "Main\n
				// Hall" shows as "Main Hall".
				location.setText(details.optString("location").replaceAll("\\s+", " "));
				agendaList.getAdapter().notifyDataSetChanged();
				contactList.getAdapter().notifyDataSetChanged();
			}
		}
	}
}
