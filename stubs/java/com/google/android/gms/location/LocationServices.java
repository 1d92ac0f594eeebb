// Stand-in for Google Play services' fused location (play-services-location): the fused provider runs inside
// Play services on the device, which is not here. Only the members the app calls, handing on to the
// platform's LocationManager (its providers, last known fixes and updates).
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(locationManager(context));
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(locationManager(context));
    }

    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
