package com.ixreren.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.ixreren.alumni.R;
import com.ixreren.helpers.WorkInfoSetters;

import java.util.ArrayList;

/**
 * Read-only education rows for another member's profile (ProfilePageNotActive): the rows of
 * EducationNesterListViewAdapter with edit and delete hidden, and an empty domain left out with
 * its label, as WorkNesterListViewAdapterOther does for work rows.
 */
public class EducationNesterListViewAdapterOther extends EducationNesterListViewAdapter {

	/**
	 * This is the same list the parent gets. Each item must be a WorkInfoSetters, since it is cast
	 * on every row.
	 */
	private ArrayList data;

	public EducationNesterListViewAdapterOther(Context a, ArrayList d, Resources resLocal, String type) {
		super(a, d, resLocal, type);
		data = d;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// INVISIBLE, not GONE, so the buttons keep their space and the row's layout does not
		// shift.
		view.findViewById(R.id.wrk_edit).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.wrk_delete).setVisibility(View.INVISIBLE);
		// As the parent fills every row, a recycled row gets its domain shown or left out again.
		int domain = ((WorkInfoSetters) data.get(position)).getWf_domain().isEmpty() ? View.GONE : View.VISIBLE;
		view.findViewById(R.id.wrk_inf_dom).setVisibility(domain);
		view.findViewById(R.id.industry).setVisibility(domain);
		return view;
	}
}
