/*
 * Fetches a list from item + "list.php", shows it in a list filtered by the search box, and writes
 * the tapped name into a static field of the screen that opened this one. item and itemTitle
 * choose the endpoint, the results key and the labels. CourseList assigns them before calling
 * super.onCreate, which reads them, and it overrides pick and request. The checkHouse extra
 * decides where the name goes: "2" calls pick and "2c" sets EducationinfoCollege.college.
 */
package com.ixreren.alumni;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixreren.fragments.Academic;
import com.ixreren.fragments.EducationinfoCollege;
import com.ixreren.helpers.JSONfunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * College picker opened by Academic ("2") and EducationinfoCollege ("2c"); CourseList is the same list of another item.
 */
public class CollegeList extends AppCompatActivity {

	ListView listSearch;
	AutoCompleteTextView editText;
	Toolbar mToolbar;
	/**
	 * One map per entry under the key valueC, the only key the SimpleAdapter binds to R.id.text.
	 */
	List<HashMap<String,Object>> hashMaps = new ArrayList<>();
	SimpleAdapter adapter;
	// the listed item: the title, the endpoint and the key of the results
	String item = "college", itemTitle = "College";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_places);

		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView title = (TextView) mToolbar.findViewById(R.id.title);
		title.setText("Select " + itemTitle);
		editText = (AutoCompleteTextView) findViewById(R.id.editText);
		listSearch = (ListView) findViewById(R.id.listSearch);
		editText.setHint("Search " + itemTitle);

		((LinearLayout) mToolbar.findViewById(R.id.navigateview))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				HashMap<String, Object> hashMap=(HashMap<String, Object>)parent.getItemAtPosition(position);
				String name = (String) hashMap.get("valueC");
				// Values other than "2" and "2c" leave the screen open and write nothing back.
				if (getIntent().getStringExtra("checkHouse").equals("2")) {
					pick(name);
					finish();
				} else if (getIntent().getStringExtra("checkHouse").equals("2c")) {
					EducationinfoCollege.college.setText(name);
					finish();
				}
			}
		});

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// SimpleAdapter's filter keeps entries whose text, or any space-separated word of it,
			// starts with the query.
			@Override
			public void afterTextChanged(Editable s) {
				adapter.getFilter().filter(editText.getText().toString().toLowerCase(Locale.getDefault()));
			}
		});

		new Colleges().execute();
	}

	void pick(String name) {
		Academic.college.setText(name);
		Academic.collegeStr = name;
	}

	/**
	 * Request body for the list fetch: empty for colleges, while CourseList adds the degree picked
	 * in Academic.
	 */
	JSONObject request() throws JSONException {
		return new JSONObject();
	}

	/**** Background Functions to get the list ****/
	public class Colleges extends AsyncTask<Void, String, String> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(CollegeList.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				if (android.os.Build.VERSION.SDK_INT > 9) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
							.permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				// For example, item "college" posts to collegelist.php and reads results.college,
				// taking each entry's college field.
				JSONObject json = JSONfunctions.postJSON(item + "list.php", request());
				if (json.getString("status").equals("OK")) {
					JSONArray items = json.getJSONObject("results").getJSONArray(item);
					for (int i = 0; i < items.length(); i++) {
						HashMap<String,Object> hashMap=new HashMap<>();
						hashMap.put("valueC", items.getJSONObject(i).getString(item));
						hashMaps.add(hashMap);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				MyApplication.getInstance().trackException(e);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Built only after the fetch so it wraps the filled hashMaps; a failed fetch gives an
			// empty list.
			adapter = new SimpleAdapter(CollegeList.this, hashMaps,
					R.layout.simple_adapter, new String[] { "valueC" }, new int[] { R.id.text });
			listSearch.setAdapter(adapter);
			pd.dismiss();
		}
	}
}
