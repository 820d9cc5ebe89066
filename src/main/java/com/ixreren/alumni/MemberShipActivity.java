/*
 * Collects the first step of the membership card and loads the member's current work info in the
 * background. Its static views and strings are shared state: picker screens started from its
 * fields write back into them, and the contact step later reads them, with currentWorkinfoList,
 * when it builds the card. The load runs once per onCreate behind a progress dialog that can't be
 * cancelled. Next does not wait for the load to finish.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import org.json.JSONObject;

/**
 * Membership card form, first step: batch, blood group, degree, branch, specialization.
 * MemberShipCurrentWorkInfo reads and rebuilds currentWorkinfoList (0 company, 1 designation,
 * 2 country, 3 state, 4 city, 5 month, 6 from-year, 7 domain, 8 month name), which this screen
 * loads from the member's current work info (membershipinfo.php), nine entries.
 * YearListRegister and DegreeCourseandSpecial write into its fields.
 */
public class MemberShipActivity extends AppCompatActivity {
	/**
	 * Holds nine strings in the order the loader adds them. It is static, so it outlives this
	 * screen and later steps can read it. It is cleared at the start of each load.
	 */
	public static ArrayList<String> currentWorkinfoList = new ArrayList<String>();
	public static TextView input_batch, input_bloodgroup, degree, branch, specialization;
	/**
	 * The degree and branch pickers set these values, and the card sends them as degree and branch
	 * in place of the text the views show.
	 */
	public static String a_degree = "", a_course = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.membership_activity);
		((TextView) findViewById(R.id.title)).setText("Alumni MemberShip Card");
		input_batch = (TextView) findViewById(R.id.input_batch);
		input_bloodgroup = (TextView) findViewById(R.id.input_bloodgroup);
		degree = (TextView) findViewById(R.id.degree);
		branch = (TextView) findViewById(R.id.branch);
		specialization = (TextView) findViewById(R.id.specialization);
		// Reset here because the static strings keep the last card's choices after the screen
		// closes.
		a_degree = "";
		a_course = "";
		// The batch and blood group pickers both use the checkProfession extra and differ only by
		// its code, "000" for batch and "0000" for blood group. The three pickers below use
		// checkHouse with 1, 2 and 3.
		input_batch.setOnClickListener(picker(YearListRegister.class, "checkProfession", "000"));
		input_bloodgroup.setOnClickListener(picker(YearListRegister.class, "checkProfession", "0000"));
		degree.setOnClickListener(picker(DegreeCourseandSpecial.class, "checkHouse", "1"));
		branch.setOnClickListener(picker(DegreeCourseandSpecial.class, "checkHouse", "2"));
		specialization.setOnClickListener(picker(DegreeCourseandSpecial.class, "checkHouse", "3"));
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the work step whether or not the load has finished.
				startActivity(new Intent(MemberShipActivity.this, MemberShipCurrentWorkInfo.class));
			}
		});
		new workInfo().execute();
	}

	/**
	 * Builds a listener that opens screen c with one string extra, key set to code. The opened
	 * screen reports its choice by writing into the static fields.
	 */
	View.OnClickListener picker(final Class<?> c, final String key, final String code) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(MemberShipActivity.this, c);
				in.putExtra(key, code);
				startActivity(in);
			}
		};
	}

	class workInfo extends AsyncTask<Void, String, String> {
		ProgressDialog pd;
		/**
		 * Set only when the response status is OK and all nine keys were read.
		 */
		boolean upflag = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(MemberShipActivity.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Emptied first so a second load doesn't append to the previous nine entries.
			currentWorkinfoList.clear();
			try {
				JSONObject json = JSONfunctions.getJSONfromURL(Utils.MasterUrl + "membershipinfo.php?user_id="
						+ getSharedPreferences("app", MODE_PRIVATE).getString("userId", ""));
				if (json.getString("status").equals("OK")) {
					JSONObject r = json.getJSONObject("results");
					// The order fixes the indexes: company is 0 and month_name is 8. getString
					// throws on a missing key, and that leaves upflag false.
					for (String k : new String[] { "company", "designation", "country", "state", "city", "month", "from_year", "domain", "month_name" })
						currentWorkinfoList.add(r.getString(k));
					upflag = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// On any failure the list is padded with the text "null" up to nine entries, so
			// readers that index 0 to 8 still find one. For example, a failure after four values
			// adds five.
			if (!upflag) {
				while (currentWorkinfoList.size() < 9)
					currentWorkinfoList.add("null");
				Toast.makeText(getApplicationContext(), "Error while getting account", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
