package com.application.bmc.cclprojectexecution.ConnectivityAndDate;

import android.location.Location;

/**
 * Receives each fix that SmartLocationManager gets: the fix, the one before it (null at first),
 * the provider's name and the fix time in epoch milliseconds as text.
 */
public interface LocationManagerInterface {

    void locationFetched(Location location, Location lastLocation, String locationType, String time);
}
