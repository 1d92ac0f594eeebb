// Stand-in for play-services-location's LocationCallback (see LocationServices): what the app overrides.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
