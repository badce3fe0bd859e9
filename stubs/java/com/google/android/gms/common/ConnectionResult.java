// Stand-in for Google Play services, which the device here lacks: the result codes of a
// connection to the services.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
}
