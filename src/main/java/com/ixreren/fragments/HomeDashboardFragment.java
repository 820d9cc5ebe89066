package com.ixreren.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixreren.alumni.MemberShipActivity;
import com.ixreren.alumni.R;

/**
 * Home tab: the entry to the membership card flow.
 */
public class HomeDashboardFragment extends Fragment {

	public HomeDashboardFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout home = new FrameLayout(getActivity());
		// The membership card flow starts here (MemberShipActivity).
		TextView card = new TextView(getActivity());
		card.setId(R.id.membershipCard);
		card.setText("Apply for Alumni MemberShip Card");
		card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MemberShipActivity.class));
			}
		});
		home.addView(card);
		return home;
	}
}
