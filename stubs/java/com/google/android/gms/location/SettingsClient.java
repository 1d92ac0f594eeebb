// Stand-in for play-services-location's SettingsClient (see LocationServices): checks the platform's location
// providers against the requests. Play services' dialog that turns location on is not here, so settings that
// fall short fail as ones that can't be changed.
package com.google.android.gms.location;

import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    /**
     * High accuracy needs GPS; any other request needs GPS or the network provider.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest r : request.requests) {
            if (!gps && (r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY || !network)) {
                return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
