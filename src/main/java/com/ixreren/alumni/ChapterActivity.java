package com.ixreren.alumni;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The drawer's Chapters: EventsFilterCategory's list of the chapters from chapters.php; a chapter
 * picked opens its events' history (tab "1").
 */
public class ChapterActivity extends EventsFilterCategory {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be in the intent before super.onCreate, whose setup reads the extras.
		getIntent().putExtra("screen", "1");
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title)).setText("Chapters");
	}
}
