package com.ixreren.alumni;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixreren.fragments.Workinfo;

/**
 * Opened by UpdateInfo (checkProfession "00") and Workinfo ("0w") to pick a year: YearListRegister
 * lists graduationyears.php, and the pick goes into UpdateInfo.yr or Workinfo.year.
 */
public class SelectYearWorkInfo extends YearListRegister {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) mToolbar.findViewById(R.id.title)).setText("Select Year");
		// Set after super.onCreate, so this listener is the one in force.
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				(checkProfession.equals("0w") ? Workinfo.year : UpdateInfo.yr).setText(parent.getItemAtPosition(position).toString());
				finish();
			}
		});
	}
}
