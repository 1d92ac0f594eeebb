// Stand-in for play-services-location's LocationSettingsResponse (see LocationServices): the settings suffice.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
