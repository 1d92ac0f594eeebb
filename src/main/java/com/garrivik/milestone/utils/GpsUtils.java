/*
 * Checks and requests location access for an Activity. The constructor builds a high-accuracy
 * LocationRequest and a settings request from it once; turnGPSOn reports through onGpsListener or
 * asks Play services to show the system dialog for turning location on; requestUpdates and
 * removeUpdates register and unregister a LocationListener with the platform LocationManager. The
 * context given to the constructor must be an Activity whenever turnGPSOn reaches the settings
 * check, because it is cast to one there.
 */
package com.garrivik.milestone.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.widget.Toast;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.garrivik.R;

public class GpsUtils {
    private Context context;
    private LocationRequest locationRequest;
    private LocationManager locationManager;
    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;

    public interface onGpsListener{
        void gpsStatus(boolean isGPSEnable);
    }
    public GpsUtils(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mSettingsClient = LocationServices.getSettingsClient(context);
        locationRequest = LocationRequest.create();
        // High accuracy, with a 10000 ms interval and a 2000 ms fastest interval; these values
        // only shape the settings check, since requestUpdates goes through LocationManager
        // instead.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(2000L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        mLocationSettingsRequest = builder.build();
        builder.setAlwaysShow(true);
    }

    @SuppressLint("MissingPermission")
    public void removeUpdates(LocationListener locationListener) {
        locationManager.removeUpdates(locationListener);
    }

    @SuppressLint("MissingPermission")
    public void requestUpdates(LocationListener locationListener) {
        Criteria criteria = new Criteria();
        // An empty Criteria sets no requirements, and enabledOnly false lets getBestProvider
        // return a provider even when it is switched off.
        String bestProvider = locationManager.getBestProvider(criteria, false);
        // Updates come no more often than about every 400 ms and only after a move of at least 1
        // metre; the caller must already hold location permission, which the annotation only hides
        // from lint.
        locationManager.requestLocationUpdates(bestProvider, 400L, 1, locationListener);
    }

    public void turnGPSOn(onGpsListener onGpsListener) {
        // When the GPS provider is already on, the listener gets true at once and no settings call
        // is made.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (onGpsListener != null) {
                onGpsListener.gpsStatus(true);
            }
        } else {
             mSettingsClient
                    .checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener((Activity) context, locationSettingsResponse -> {
                        if (onGpsListener != null) {
                            onGpsListener.gpsStatus(true);
                        }
                    })
                    .addOnFailureListener((Activity) context, e -> {
                        // Handle failure
                        final int statusCode = ((ApiException) e).getStatusCode();
                        // Only two status codes are handled; any other failure ends silently with
                        // no listener call, and this class never passes false to the listener.
                        switch (statusCode) {
                            // The dialog's outcome returns to the Activity's onActivityResult
                            // under request code 4001, not to onGpsListener, so the Activity has
                            // to handle that code to learn whether location was enabled.
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied. But could be fixed by showing the
                                // user a dialog.
                                try {
                                    // Cast to a resolvable exception.
                                    ResolvableApiException rae = (ResolvableApiException) e;

                                    // Show the dialog by calling startResolutionForResult().
                                    rae.startResolutionForResult(
                                            (Activity) context,
                                            4001);
                                } catch (IntentSender.SendIntentException sie) {
                                    // If the dialog cannot be launched, the failure is only
                                    // logged.
                                    Logger.i("ContentValues", "PendingIntent unable to execute request.");
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                // Location settings are inadequate, and cannot be fixed here. Dialog
                                // not created.
                                String errorMessage = context.getString(R.string.location_settings_error);
                                // The message is logged and shown as a long Toast; the listener
                                // still gets no call.
                                Logger.e("ContentValues", errorMessage);
                                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                                break;
                        }

                    });
        }
    }
}
