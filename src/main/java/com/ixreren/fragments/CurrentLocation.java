package com.ixreren.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Shows an empty page.
 */
public class CurrentLocation extends Fragment {
	/**
	 * The list view. Its adapter's name filter shows it while any name matches and hides it
	 * while none does.
	 */
	public static View gd;

	public CurrentLocation() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new FrameLayout(getActivity());
	}
}
