package com.ixreren.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreren.alumni.CollegeList;
import com.ixreren.alumni.DegreeList;
import com.ixreren.alumni.R;
import com.ixreren.alumni.YearListRegister;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an education entry at one of the group's colleges (UserProfile's first "Add Education"
 * choice, Academic's addEducation): Educationinfo's screen with the college, degree and year
 * picked through CollegeList, DegreeList and YearListRegister ("2c").
 */
public class EducationinfoCollege extends Educationinfo {

	// set by YearListRegister ("2c") and DegreeList ("2c"); DegreeList reads college
	public static EditText editGrdYr, editDeg, college;
	public static String degreestr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title)).setText("Education at our college");
		// The static fields point at this screen's own inherited fields, so the picker activities
		// can write into them.
		college = collegeEd;
		editDeg = degreeEd;
		editGrdYr = toEd;
		// Reset on each open so a degree picked on an earlier visit is not sent again.
		degreestr = "";
		college.setOnClickListener(picker(CollegeList.class, "checkHouse"));
		editDeg.setOnClickListener(picker(DegreeList.class, "checkHouse"));
		editGrdYr.setOnClickListener(picker(YearListRegister.class, "checkProfession"));
		// Not focusable, so a tap opens the picker instead of the keyboard.
		for (EditText e : new EditText[] { college, editDeg, editGrdYr })
			e.setFocusable(false);
	}

	View.OnClickListener picker(final Class<?> c, final String extra) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(EducationinfoCollege.this, c);
				// "2c" tells the picker to fill this screen's fields.
				i.putExtra(extra, "2c");
				startActivity(i);
			}
		};
	}

	@Override
	protected JSONObject request() throws JSONException {
		// Replaces the degree field's text with degreestr, which stays "" until a pick sets it.
		return super.request().put("degree", degreestr);
	}
}
