/*
 * Reads a position once, at construction: GPS is used if that provider is on, otherwise network;
 * its last known fix is taken, with the network fix as fallback when GPS has none, and one more
 * update is requested that arrives later through onLocationChanged. Callers read latitude and
 * longitude afterwards, and both stay 0 when no fix was found.
 */
package com.jalrelia.farmerapp.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Current position from the LocationManager: the last known fix of the GPS or network provider.
 * A fresh fix is asked for too, so a later capture can use it.
 */
public class GPSTracker implements LocationListener {
    /**
     * False only when both providers are off; it turns true as soon as one is enabled, even if no
     * fix is ever obtained.
     */
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGPSEnabled && !isNetworkEnabled) {
            return;
        }
        canGetLocation = true;
        // GPS wins when both are on, because it is checked first.
        String provider = isGPSEnabled ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            Location location = locationManager.getLastKnownLocation(provider);
            // The network fallback is tried only when GPS was chosen and returned nothing; if
            // network was the chosen provider, its null result stands.
            if (location == null && isGPSEnabled && isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                onLocationChanged(location);
            }
            // A null looper delivers the update on the calling thread's looper, so the constructor
            // needs to run on a thread that has one, such as the main thread.
            locationManager.requestSingleUpdate(provider, this, null);
        } catch (SecurityException e) {
            // no location permission yet: the position stays 0,0
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both coordinates are overwritten together, so a later update fully replaces the first
        // fix.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
