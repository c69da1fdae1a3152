/*
 * Holds the arguments of one location-update request and, when run, registers the listener on the
 * helper's LocationManager.
 */
package com.evmeria.android.ilisten;

import android.location.LocationListener;

class RequestLocationUpdatesRunnable implements Runnable {
    final LocationHelper helper;
    private final String provider;
    private final long minTime;
    private final float minDistance;
    private final LocationListener listener;

    RequestLocationUpdatesRunnable(
            LocationHelper helper,
            String provider, long minTime,
            float minDistance, LocationListener listener) {
        this.helper = helper;
        this.provider = provider;
        this.minTime = minTime;
        this.minDistance = minDistance;
        this.listener = listener;
    }

    @Override
    public void run() {
        // No null check here, since LocationHelper posts this only after it finds the manager set.
        helper.mLocationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
    }
}
