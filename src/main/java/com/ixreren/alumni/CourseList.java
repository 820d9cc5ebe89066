package com.ixreren.alumni;

import android.os.Bundle;

import com.ixreren.fragments.Academic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Course picker opened by Academic: the courses of the degree picked there.
 */
public class CourseList extends CollegeList {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which reads item and itemTitle for the title, hint, endpoint
		// and result key.
		item = "course";
		itemTitle = "Course";
		super.onCreate(savedInstanceState);
	}

	@Override
	void pick(String name) {
		Academic.courseEd.setText(name);
	}

	@Override
	JSONObject request() throws JSONException {
		// If Academic.degreestr is null, put leaves degree out of the request.
		return new JSONObject().put("degree", Academic.degreestr);
	}
}
