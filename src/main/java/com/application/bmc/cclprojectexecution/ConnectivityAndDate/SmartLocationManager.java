package com.application.bmc.cclprojectexecution.ConnectivityAndDate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Fetches fixes from the device's enabled providers and hands each one to the listener on the main
 * thread. The last known fix, when there is one, is handed on at once. Nothing is fetched while
 * the location permission is missing; the screens ask for it.
 */
public class SmartLocationManager implements LocationListener {

    private final Context context;
    private final LocationManagerInterface listener;
    private final LocationManager locationManager;
    private final long interval;
    private final int displacement;
    private Location lastLocation;

    /**
     * locationFrom and priority are accepted as the callers pass them (0 for any provider, 100 for
     * high accuracy); every enabled provider is used. interval is the time between updates in ms,
     * displacement the least move in metres.
     */
    public SmartLocationManager(Context context, Activity activity, LocationManagerInterface listener, int locationFrom,
                                int priority, long interval, long fastestInterval, int displacement) {
        this.context = context;
        this.listener = listener;
        this.interval = interval;
        this.displacement = displacement;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocationFetching() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location known = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (known == null || location.getTime() > known.getTime())) {
                known = location;
            }
            locationManager.requestLocationUpdates(provider, interval, displacement, this, Looper.getMainLooper());
        }
        if (known != null) {
            onLocationChanged(known);
        }
    }

    public void pauseLocationFetching() {
        locationManager.removeUpdates(this);
    }

    public void abortLocationFetching() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        Location previous = lastLocation;
        lastLocation = location;
        listener.locationFetched(location, previous, location.getProvider(), String.valueOf(location.getTime()));
    }
}
