// A small stand-in for the AutocompleteFilter of Google's old Places API (play-services-places, which
// no registry serves any more), written from this app's callers, with only the members the app calls.
package com.google.android.gms.location.places;

/**
 * The kind of place the picker may offer; UpdateInfo limits it to cities.
 */
public class AutocompleteFilter {

	public static final int TYPE_FILTER_CITIES = 5;

	private final int typeFilter;

	private AutocompleteFilter(int typeFilter) {
		this.typeFilter = typeFilter;
	}

	/** Read by PlaceAutocomplete.IntentBuilder, which hands it to the picker. */
	public int getTypeFilter() {
		return typeFilter;
	}

	public static class Builder {

		private int typeFilter;

		public Builder setTypeFilter(int typeFilter) {
			this.typeFilter = typeFilter;
			return this;
		}

		public AutocompleteFilter build() {
			return new AutocompleteFilter(typeFilter);
		}
	}
}
