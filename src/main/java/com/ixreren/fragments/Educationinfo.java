/*
 * Collects one education entry from six text fields. It checks that three of them are filled, then
 * hands the JSON from request() to Workinfo.Save with the endpoint in save. Subclasses can change
 * the endpoint through save, change the body by overriding request(), and rewire the fields, which
 * are protected.
 */
package com.ixreren.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.alumni.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an education entry at a college typed in (UserProfile's "Add education from other
 * college"); saved, the profile is shown again. EducationinfoCollege picks the group's college,
 * degree and year instead; EditListEdu edits one entry.
 */
public class Educationinfo extends AppCompatActivity {
	protected EditText collegeEd, degreeEd, courseEd, locationEd, fromEd, toEd;
	/**
	 * Protected so a subclass can point the same form at another endpoint.
	 */
	protected String save = "addeduinfo.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.education_info);
		((TextView) findViewById(R.id.title)).setText("Education");
		((TextView) findViewById(R.id.post)).setText("Save");
		collegeEd = (EditText) findViewById(R.id.college);
		degreeEd = (EditText) findViewById(R.id.edit_deg);
		courseEd = (EditText) findViewById(R.id.course);
		locationEd = (EditText) findViewById(R.id.location);
		fromEd = (EditText) findViewById(R.id.input_from);
		toEd = (EditText) findViewById(R.id.edit_grd_yr);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.post).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean reg = true;
				// Every empty required field gets its own error in one pass, because reg is
				// cleared without stopping the loop.
				for (EditText s : new EditText[] { collegeEd, degreeEd, toEd }) {
					if (TextUtils.isEmpty(s.getText().toString().trim())) {
						s.setError("This item should not be empty");
						reg = false;
					}
				}
				// Nothing is sent while any of college, degree or graduation year is empty after
				// trimming.
				if (reg) {
					try {
						new Workinfo.Save(Educationinfo.this, save, request(), true).execute();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Each value is trimmed. Course, location and from_year are optional and are sent as empty
	 * strings when left blank. The user id comes from the "app" preferences.
	 */
	protected JSONObject request() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("user_id", getSharedPreferences("app", MODE_PRIVATE).getString("userId", ""));
		json.put("college", collegeEd.getText().toString().trim());
		json.put("degree", degreeEd.getText().toString().trim());
		json.put("course", courseEd.getText().toString().trim());
		json.put("location", locationEd.getText().toString().trim());
		json.put("from_year", fromEd.getText().toString().trim());
		json.put("to_year", toEd.getText().toString().trim());
		return json;
	}
}
