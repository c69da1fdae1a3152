/*
 * Wraps LocationManager, and every call returns null, returns false or does nothing until init has
 * obtained the service. init obtains it only when fine or coarse location permission is granted.
 * Update requests are posted to the activity's UI thread through RequestLocationUpdatesRunnable,
 * which reads mLocationManager directly.
 */
package com.evmeria.android.ilisten;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationHelper {

	/**
	 * Null before init or without permission; it is package-visible so the runnable can reach it.
	 */
	LocationManager mLocationManager = null;

	public void init(Context context) {
		if (PackageUtils.checkPermission(context, permission.ACCESS_FINE_LOCATION) || PackageUtils.checkPermission(context, permission.ACCESS_COARSE_LOCATION)) {
			mLocationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		}
	}

	public String getBestProvider(Criteria criteria, boolean enabledOnly) {
		if (mLocationManager == null) return null;

		return mLocationManager.getBestProvider(criteria, enabledOnly);
	}

	public Location getLastKnownLocation(String provider) {
		if (mLocationManager == null) return null;

		return mLocationManager.getLastKnownLocation(provider);
	}

	public boolean isProviderEnabled(String provider) {
		if (mLocationManager == null) return false;

		return mLocationManager.isProviderEnabled(provider);
	}

	public void requestLocationUpdates(Activity activity, final String provider, final long minTime,
									   final float minDistance, final LocationListener listener) {
		// The null check happens here, before posting, and the runnable reads the field again when
		// it runs.
		if (mLocationManager != null)
			activity.runOnUiThread(new RequestLocationUpdatesRunnable(this, provider, minTime, minDistance, listener));
	}

	public void removeUpdates(LocationListener listener) {
		if (mLocationManager != null)
			mLocationManager.removeUpdates(listener);
	}
}
