/*
 * Obtains the device location once and passes it to the lambda given at construction. Reading the
 * findLocation property, whose getter does the work, first makes sure GPS is on; if it is off, the
 * settings client is asked to show a dialog to enable it. Once GPS is on, the getter reads the
 * fused provider's last known location. If that is null, it starts high-accuracy updates whose
 * callback delivers the first non-null fix and then unregisters itself. Every read of findLocation
 * starts this sequence again, and all listeners are bound to the given activity.
 */
package com.garrivik.milestone.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentSender
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.widget.Toast

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.garrivik.R

class LocationClient(
    private val context: Activity,
    private val lambda: (location: Location) -> Unit
) {

    private val mFusedLocationClient: FusedLocationProviderClient?
    private val mSettingsClient: SettingsClient
    private val locationManager: LocationManager
    private val locationRequest: LocationRequest
    private val locationCallback: LocationCallback
    private val mLocationSettingsRequest: LocationSettingsRequest

    init {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        mSettingsClient = LocationServices.getSettingsClient(context)
        locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // Updates are requested about every 10000 ms but accepted no faster than every 5000 ms,
        // and high-accuracy priority favours GPS.
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        // Marks location as required, which changes the wording of the settings dialog shown when
        // GPS is off.
        builder.setAlwaysShow(true)
        mLocationSettingsRequest = builder.build()

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // deliver the first location and stop further updates
                locationResult.locations.forEach { location: Location? ->
                    if (location != null) {
                        // The caller's lambda receives only the first non-null location in the
                        // batch.
                        lambda(location)
                        // Removing this callback makes the update request one-shot; because
                        // forEach is inline, the return exits onLocationResult, so later locations
                        // in the same batch are ignored.
                        mFusedLocationClient?.removeLocationUpdates(this)
                        return
                    }
                }

            }
        }
    }

    /**
     * This method will turn GPS on
     */
    private fun turnGPSOn(listener: GpsUtils.onGpsListener?) {
        // check if GPS is on
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The provider is already enabled, so the settings check is skipped and the listener
            // gets true at once.
            listener?.gpsStatus(true)
        } else {
            // not on, open dialog to turn on gps
            mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(context) {
                    listener?.gpsStatus(true)
                }.addOnFailureListener(context) { ex ->
                    when ((ex as ApiException).statusCode) {
                        // Any status code other than the two handled here gets no action, and the
                        // listener is never called.
                        CommonStatusCodes.RESOLUTION_REQUIRED -> {
                            // GPS off, show the dialog
                            try {
                                // prompt dialog
                                (ex as ResolvableApiException)
                                    .startResolutionForResult(context, 4001)
                            } catch (sendEx: IntentSender.SendIntentException) {
                                SCLogsManager.getSCLogger()
                                    .logError(
                                        LocationClient::class.java.simpleName,
                                        "PendingIntent unable to execute request."
                                    )
                            }
                        }
                        // The settings cannot be fixed through a dialog, so the error is logged
                        // and shown in a long toast.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            val errorMessage = context.getString(R.string.location_settings_error)
                            SCLogsManager.getSCLogger()
                                .logError(
                                    LocationClient::class.java.simpleName,
                                    errorMessage
                                )
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG)
                                .show()
                        }
                    }
                }
        }
    }

    private fun removeUpdatesOnDestroy() {
        // Lifecycle callbacks are registered on the whole application, so events from every
        // activity arrive here; the identity check keeps only the owning one.
        context.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                if (activity !== context) return
                mFusedLocationClient?.removeLocationUpdates(locationCallback)
                // Unregistering here makes the listener run once, so it does not outlive the
                // activity.
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * This method will find the current location
     */
    val findLocation: Unit
        get() {
            // check if GPS is on
            turnGPSOn { isGPSEnable ->
                if (isGPSEnable) {
                    // The client is assigned in init, so this non-null assertion holds.
                    mFusedLocationClient!!.lastLocation
                        .addOnSuccessListener(context) { result ->
                            // Got last known location. In some rare situations, this can be null.
                            if (result != null) {
                                lambda(result)
                            } else {
                                // GPS is on but last location is null, so request location updates
                                val looper: Looper? = null
                                // A null looper delivers callbacks on the calling thread, which is
                                // the main thread inside this activity-bound success listener.
                                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, looper)
                                // The destroy hook is registered only on this path, because only
                                // this path starts continuous updates.
                                removeUpdatesOnDestroy()
                            }
                        }
                }
            }
        }
}
