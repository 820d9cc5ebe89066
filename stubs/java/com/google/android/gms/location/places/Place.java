// A small stand-in for the Place of Google's old Places API (play-services-places, which no registry
// serves any more), written from this app's callers, with only the members the app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * A place picked in the place picker (see PlaceAutocomplete.getPlace).
 */
public interface Place {

	CharSequence getName();

	CharSequence getAddress();

	LatLng getLatLng();

	String getId();

	Locale getLocale();

	/** Third-party attributions to show with the place, or null if there are none. */
	CharSequence getAttributions();
}
