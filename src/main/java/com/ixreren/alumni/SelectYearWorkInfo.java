package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opened by UpdateInfo (checkProfession "00") to pick a year: lists graduationyears.php and
 * writes the pick into UpdateInfo.yr.
 */
public class SelectYearWorkInfo extends AppCompatActivity {
	ArrayList<String> arrayList = new ArrayList<String>();
	ArrayAdapter<String> adapt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_places);
		((TextView) findViewById(R.id.title)).setText("Select Year");
		final AutoCompleteTextView editText = (AutoCompleteTextView) findViewById(R.id.editText);
		editText.setHint("Search Year");
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		ListView listSearch = (ListView) findViewById(R.id.listSearch);
		findViewById(R.id.navigateview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SplashActivity.hideKeyboard(SelectYearWorkInfo.this);
				finish();
			}
		});
		adapt = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayList);
		listSearch.setAdapter(adapt);
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UpdateInfo.yr.setText(parent.getItemAtPosition(position).toString());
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
				adapt.getFilter().filter(editText.getText().toString());
			}
		});
		new Graduateyear().execute();
	}

	class Graduateyear extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(SelectYearWorkInfo.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				JSONObject json = JSONfunctions.getJSONfromURL(Utils.MasterUrl + "graduationyears.php");
				if (json.getString("status").equals("OK")) {
					JSONArray jarray = json.getJSONObject("results").getJSONArray("years");
					for (int i = 0; i < jarray.length(); i++) {
						arrayList.add(jarray.getJSONObject(i).getString("year"));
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
