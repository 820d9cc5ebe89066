/*
 * Lets the user pick a country from a searchable list loaded from country.php. The choice is
 * written into a static text field of one of two membership screens, and the picker then closes.
 * The update task fills ctry in the background behind a progress dialog that cannot be cancelled,
 * and onPostExecute notifies the adapter. Typing in the search box filters that same adapter.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixreren.helpers.JSONfunctions;
import com.ixreren.helpers.Utils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Country picker (country.php): placeIntent "1" writes MemberShipCurrentWorkInfo.input_country,
 * any other value MemberShipContactInfo.input_country.
 */
public class StateSearch extends AppCompatActivity {
	/**
	 * Backing list of adapt, one country_name per entry; filled only by the update task and never
	 * cleared.
	 */
	ArrayList<String> ctry = new ArrayList<String>();
	ArrayAdapter<String> adapt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_places);
		((TextView) findViewById(R.id.title)).setText("Select Country");
		final AutoCompleteTextView editText = (AutoCompleteTextView) findViewById(R.id.editText);
		editText.setHint("Search Country");
		final ListView listSearch = (ListView) findViewById(R.id.listSearch);
		findViewById(R.id.navigateview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing extra fails the "1".equals test below, so it selects the contact info field.
		final String val = getIntent().getStringExtra("placeIntent");
		adapt = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ctry);
		listSearch.setAdapter(adapt);
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taken from the list view, so after filtering the position refers to the filtered
				// rows and the tapped country is the one written.
				String items = listSearch.getItemAtPosition(position).toString();
				if ("1".equals(val)) {
					MemberShipCurrentWorkInfo.input_country.setText(items);
				} else {
					MemberShipContactInfo.input_country.setText(items);
				}
				finish();
			}
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// ArrayAdapter's default filter keeps items whose text, or a word in it, starts
				// with this prefix, ignoring case; for example "uni" keeps "United Kingdom".
				adapt.getFilter().filter(editText.getText().toString().toLowerCase(Locale.getDefault()));
			}
		});
		new update().execute();
	}

	class update extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(StateSearch.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject json = JSONfunctions.getJSONfromURL(Utils.MasterUrl + "country.php");
				// Only status "OK" adds countries; any other status, or an exception, leaves the
				// list empty, and onPostExecute still dismisses the dialog.
				if (json.getString("status").equals("OK")) {
					JSONArray countryArray = json.getJSONObject("results").getJSONArray("country");
					for (int i = 0; i < countryArray.length(); i++) {
						ctry.add(countryArray.getJSONObject(i).getString("country_name"));
					}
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
			adapt.notifyDataSetChanged();
		}
	}
}
