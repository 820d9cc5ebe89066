package com.ixreren.alumni;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

/**
 * Gives the device's last known location. It asks for no updates, so it needs no Looper and
 * can be called from a Timer thread.
 */
public class GPSTracker {

	private final Context mContext;

	public GPSTracker(Context context) {
		this.mContext = context;
	}

	/**
	 * The last known GPS fix, else the last network fix; null when there is none or location
	 * access is not allowed.
	 */
	public Location getLocation() {
		Location location = null;
		try {
			LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			// GPS comes first; the network fix is used only when GPS is off or has no last fix.
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			Log.e("GPSTracker", "No location permission: " + e.toString());
		}
		return location;
	}
}
