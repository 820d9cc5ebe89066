/*
 * Collects the member's postal address, then posts the whole membership card as one JSON object.
 * On an OK status it saves the returned card details to prefs and moves to the success screen. The
 * city, state and country fields are static so the place pickers can fill them, and address and
 * city must be non-empty before the submit task starts. The submit task reads the first step's
 * static fields and currentWorkinfoList when it runs, so those must hold values by then.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.helpers.JSONfunctions;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Contact step of the membership card, after MemberShipCurrentWorkInfo. SearchPlaces,
 * CountrySearch and StateSearch write into its fields. Submit sends the card (the first step's
 * fields, currentWorkinfoList and this step) to membershipcard.php and shows it in MemberShipSuccess.
 */
public class MemberShipContactInfo extends AppCompatActivity {
	/**
	 * Static so the search screens these fields open can write the chosen place back.
	 */
	public static EditText input_city, input_state, input_country;
	EditText address, pincode;
	/**
	 * Each submit resets both values before it runs. msg becomes the server status when that
	 * status isn't OK.
	 */
	String msg = "";
	boolean upflag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.membership_contact_info);
		((TextView) findViewById(R.id.title)).setText("Alumni MemberShip Card");
		address = (EditText) findViewById(R.id.address);
		pincode = (EditText) findViewById(R.id.pincode);
		input_city = (EditText) findViewById(R.id.input_city);
		input_state = (EditText) findViewById(R.id.input_state);
		input_country = (EditText) findViewById(R.id.input_country);
		input_city.setOnClickListener(picker(SearchPlaces.class));
		input_state.setOnClickListener(picker(CountrySearch.class));
		input_country.setOnClickListener(picker(StateSearch.class));
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean reg = true;
				// Every empty field gets its own error instead of stopping at the first one.
				// Pincode, state and country may be left blank.
				for (EditText s : new EditText[] { address, input_city }) {
					if (TextUtils.isEmpty(s.getText().toString().trim())) {
						s.setError("This item should not be empty");
						reg = false;
					}
				}
				if (reg) {
					new submitCard().execute();
				}
			}
		});
	}

	/**
	 * All three place pickers receive the same placeIntent code "2"; which field gets filled
	 * depends on the screen that opens.
	 */
	View.OnClickListener picker(final Class<?> c) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(MemberShipContactInfo.this, c);
				in.putExtra("placeIntent", "2");
				startActivity(in);
			}
		};
	}

	class submitCard extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		JSONObject card;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			upflag = false;
			msg = "Error while applying";
			pd = new ProgressDialog(MemberShipContactInfo.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// This needs nine entries. With fewer, get throws, the catch leaves upflag false,
				// and the default message is shown.
				ArrayList<String> work = MemberShipActivity.currentWorkinfoList;
				JSONObject json = new JSONObject();
				json.put("user_id", getSharedPreferences("app", MODE_PRIVATE).getString("userId", ""));
				json.put("batch", MemberShipActivity.input_batch.getText().toString());
				json.put("blood_group", MemberShipActivity.input_bloodgroup.getText().toString());
				// Degree and branch come from the values the pickers set, not from the text in the
				// views, while specialization is sent as shown.
				json.put("degree", MemberShipActivity.a_degree);
				json.put("branch", MemberShipActivity.a_course);
				json.put("specialization", MemberShipActivity.specialization.getText().toString());
				// Keys map by index: work index 2, the country, goes out as work_country and index
				// 7 as domain_name, while the domain key below carries doaminToaken.
				String[] keys = { "company", "designation", "work_country", "work_state", "work_city", "month", "from_year", "domain_name", "month_name" };
				for (int i = 0; i < keys.length; i++)
					json.put(keys[i], work.get(i));
				json.put("domain", MemberShipCurrentWorkInfo.doaminToaken);
				json.put("address", address.getText().toString());
				json.put("city", input_city.getText().toString());
				json.put("state", input_state.getText().toString());
				json.put("country", input_country.getText().toString());
				json.put("pincode", pincode.getText().toString());

				JSONObject json_data = JSONfunctions.postJSON("membershipcard.php", json);
				// Any status other than OK becomes the toast text. An OK response without results
				// throws and falls to the catch.
				if (json_data.getString("status").equals("OK")) {
					card = json_data.getJSONObject("results");
					upflag = true;
				} else
					msg = json_data.getString("status");
			} catch (Exception e) {
				e.printStackTrace();
				MyApplication.getInstance().trackException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// The card fields are read with optString, so a missing key stores an empty string.
			// commit writes them before MemberShipSuccess starts and reads them.
			if (upflag) {
				SharedPreferences.Editor prefEditDefault = getSharedPreferences("app", MODE_PRIVATE).edit();
				prefEditDefault.putString("nameM", card.optString("name"));
				prefEditDefault.putString("rollnoM", card.optString("roll_no"));
				prefEditDefault.putString("yearM", card.optString("year"));
				prefEditDefault.putString("cardImageuser", card.optString("card_image"));
				prefEditDefault.commit();
				startActivity(new Intent(MemberShipContactInfo.this, MemberShipSuccess.class));
				// Removes this form from the back stack once the card is issued.
				finish();
			} else {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
