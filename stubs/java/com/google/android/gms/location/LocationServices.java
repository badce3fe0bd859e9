// Stand-in for Google Play services, which the device here lacks: the fused location calls hand on
// to android.location.LocationManager, so fixes come from the device's enabled providers.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {

    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {

        /** The device's listeners that each fused listener was handed on to. */
        private final Map<LocationListener, List<android.location.LocationListener>> handedOn = new HashMap<>();

        /** The newest last known fix of the enabled providers, or null when none has one. */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        }

        /**
         * Registers one device listener per enabled provider, so with none enabled no update ever
         * arrives. Calling again for the same listener adds more registrations, whereas the real
         * fused API replaces that listener's earlier request.
         */
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                android.location.LocationListener device = new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.onLocationChanged(location);
                    }
                };
                manager.requestLocationUpdates(provider, request.interval, request.smallestDisplacement, device, Looper.getMainLooper());
                handedOn.computeIfAbsent(listener, k -> new ArrayList<>()).add(device);
            }
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
            List<android.location.LocationListener> devices = handedOn.remove(listener);
            if (devices != null) {
                for (android.location.LocationListener device : devices) {
                    manager.removeUpdates(device);
                }
            }
        }
    }
}
