/*
 * Lists the help-board categories. A tap stores the matching slug in one of AlumniNeeds' static
 * category fields, then returns to AlumniNeeds with the same needTab extra.
 */
package com.ixreren.alumni;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Category picker of the Help Board tabs: the chosen slug goes to AlumniNeeds.categoryStr3 or
 * categoryStr4 (extra needTab "3" or "4"), then AlumniNeeds opens again on that tab.
 */
public class SelectNeedCategory extends AppCompatActivity {
	/**
	 * names and slugs are parallel arrays: the list shows names, and a tapped row's position
	 * indexes slugs, so both must keep the same order and length. "All categories" maps to the
	 * empty slug.
	 */
	static String[] names = { "All categories", "Career Guidance", "Higher Studies", "Internship", "Mentoring",
			"Give Aways", "Job Search", "Business Association", "Others" };
	static String[] slugs = { "", "career-guidance", "higher-studies", "internship", "mentoring", "give-aways",
			"job-search", "business-association", "others" };
	ListView categoryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_need_category);
		categoryList = (ListView) findViewById(R.id.categoryList);
		categoryList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String needTab = getIntent().getStringExtra("needTab");
				// Any needTab other than "4", including a missing extra, sets the tab 3 category.
				if ("4".equals(needTab)) {
					AlumniNeeds.categoryStr4 = slugs[position];
				} else {
					AlumniNeeds.categoryStr3 = slugs[position];
				}
				Intent intent = new Intent(SelectNeedCategory.this, AlumniNeeds.class);
				intent.putExtra("needTab", needTab);
				// CLEAR_TOP clears activities above an AlumniNeeds already in the task, and
				// finish() removes this picker, so Back does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
}
