// A small stand-in for the PlaceAutocomplete of Google's old Places API (play-services-places, which
// no registry serves any more), written from this app's callers, with only the members the app calls.
// Google's Places service can't be had here: the IntentBuilder only builds the Intent for a place
// picker, and the place (or an error status) is read back from the extras of the result Intent, so
// whatever answers that Intent (a test, for instance) puts them there under the EXTRA_ keys below.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class PlaceAutocomplete {

	public static final int MODE_FULLSCREEN = 1;

	/** Result code of the picker when it failed; the reason is in getStatus. */
	public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

	public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

	// Extras of the Intent sent to the picker.
	public static final String EXTRA_MODE = "mode";
	public static final String EXTRA_TYPE_FILTER = "type_filter";

	// Extras of the result Intent.
	public static final String EXTRA_NAME = "name";
	public static final String EXTRA_ADDRESS = "address";
	public static final String EXTRA_LAT = "lat";
	public static final String EXTRA_LNG = "lng";
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_STATUS = "status";

	public static class IntentBuilder {

		private final Intent intent = new Intent(ACTION_PICK_PLACE);

		public IntentBuilder(int mode) {
			intent.putExtra(EXTRA_MODE, mode);
		}

		public IntentBuilder setFilter(AutocompleteFilter filter) {
			if (filter != null) {
				intent.putExtra(EXTRA_TYPE_FILTER, filter.getTypeFilter());
			}
			return this;
		}

		public Intent build(Activity activity) throws GooglePlayServicesRepairableException,
				GooglePlayServicesNotAvailableException {
			// This stub always returns the Intent, unlike Google's builder, which throws these
			// exceptions when Google Play services are missing or need repair.
			return new Intent(intent);
		}
	}

	/** The place in the result Intent, or null if it holds none. */
	public static Place getPlace(Context context, Intent intent) {
		if (intent == null || !intent.hasExtra(EXTRA_ID)) {
			return null;
		}
		return new PickedPlace(intent.getStringExtra(EXTRA_ID), intent.getStringExtra(EXTRA_NAME),
				intent.getStringExtra(EXTRA_ADDRESS),
				new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)));
	}

	/** The status in the result Intent; a plain error if it names none. */
	public static Status getStatus(Context context, Intent intent) {
		int code = intent == null ? CommonStatusCodes.ERROR
				: intent.getIntExtra(EXTRA_STATUS, CommonStatusCodes.ERROR);
		return new Status(code);
	}

	private static class PickedPlace implements Place {

		private final String id, name, address;
		private final LatLng latLng;

		PickedPlace(String id, String name, String address, LatLng latLng) {
			this.id = id;
			this.name = name == null ? "" : name;
			this.address = address == null ? "" : address;
			this.latLng = latLng;
		}

		public CharSequence getName() {
			return name;
		}

		public CharSequence getAddress() {
			return address;
		}

		public LatLng getLatLng() {
			return latLng;
		}

		public String getId() {
			return id;
		}

		public Locale getLocale() {
			return Locale.getDefault();
		}

		public CharSequence getAttributions() {
			return null;
		}
	}
}
