/*
 * Searches roll numbers by college, degree and course, then shows the result in FindRollNoList.
 * Picking a degree or course opens a separate list screen; the chosen values come back through the
 * public static views and degreeStr. The search posts degreeStr and the course text to
 * findrollno.php and fills two static parallel lists, names and roll numbers. The list screen
 * opens when the request ends, even if it failed.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.helpers.JSONfunctions;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Roll number search by college, degree (DegreeList "3") and course (DegreeCourseandSpecial "5");
 * findrollno.php fills arrayList (names) and arrayList1 (roll numbers), which FindRollNoList shows.
 */
public class FindRollNumber extends AppCompatActivity {
	/**
	 * Static, so the list screen can read them after this activity starts it; arrayList.get(i) and
	 * arrayList1.get(i) belong to the same person.
	 */
	public static ArrayList<String> arrayList = new ArrayList<String>();
	public static ArrayList<String> arrayList1 = new ArrayList<String>();
	/**
	 * Static so that classes outside this activity can reach them; each holds the text of a choice
	 * made on another screen.
	 */
	public static TextView Degree, edCourse;
	public static String degreeStr = "";
	EditText college;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_roll_number);
		college = (EditText) findViewById(R.id.college);
		Degree = (TextView) findViewById(R.id.degree);
		edCourse = (TextView) findViewById(R.id.course);
		Degree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DegreeList "3" sends degreeStr as the college and then keeps the degree's token there.
				degreeStr = college.getText().toString().trim();
				Intent in = new Intent(FindRollNumber.this, DegreeList.class);
				in.putExtra("checkHouse", "3");
				startActivity(in);
			}
		});
		edCourse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(FindRollNumber.this, DegreeCourseandSpecial.class);
				in.putExtra("checkHouse", "5");
				startActivity(in);
			}
		});
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields must be filled; the error is shown on the course field whichever one
				// is empty.
				if (TextUtils.isEmpty(Degree.getText()) || TextUtils.isEmpty(edCourse.getText())) {
					edCourse.setError("Please select the degree and course");
				} else {
					new findRoll().execute();
				}
			}
		});
	}

	class findRoll extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(FindRollNumber.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Both lists are emptied before the request, so a failure leaves them empty instead of
			// showing a previous search.
			arrayList.clear();
			arrayList1.clear();
			try {
				JSONObject json = new JSONObject();
				// degreeStr goes as "degree"; the college text is not sent any other way.
				json.put("degree", degreeStr);
				json.put("course", edCourse.getText().toString());
				JSONObject json_data = JSONfunctions.postJSON("findrollno.php", json);
				if (json_data.getString("status").equals("OK")) {
					JSONArray alumni = json_data.getJSONObject("results").getJSONArray("alumni");
					for (int i = 0; i < alumni.length(); i++) {
						arrayList.add(alumni.getJSONObject(i).getString("name"));
						arrayList1.add(alumni.getJSONObject(i).getString("roll_no"));
					}
				}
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
			// Starts the list screen after every run, with empty lists when the search failed.
			startActivity(new Intent(FindRollNumber.this, FindRollNoList.class));
		}
	}
}
