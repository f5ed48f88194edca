/*
 * Starts repeating high-accuracy updates from the Play services fused location client and forwards
 * the first fix of each batch, plus availability changes, to a caller-given LocationResult. Each
 * getLocation first cancels the request saved by the previous call through removeLocationUpdates,
 * then saves its own client and callback. Intervals from setTimeInterval apply only to requests
 * made afterwards, and updates keep coming until removeLocationUpdates runs.
 */
package com.framework.library.util.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import com.framework.library.di.Inject;
import com.framework.tangerino.core.model.business.FuncionarioBusiness;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;

public class LocationRastreamento {

    /**
     * gotLocation receives the fixes; onProviderGPSChange gets the fused provider's availability
     * flag and does nothing unless overridden.
     */
    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);

        public void onProviderGPSChange(boolean active) {
        }
    }

    private static boolean gps_enabled = false;
    private static boolean network_enabled = false;
    private static LocationResult aLocationResult;
    private static LocationManager lm;
    /**
     * Milliseconds passed to LocationRequest as desired and fastest interval, both 10 s by
     * default.
     */
    private static int timeInterval = 10000;
    private static int fastTimeInterval = 10000;
    /**
     * Client and callback of the active request, kept as a pair so removeLocationUpdates can
     * cancel it; both null when nothing is active.
     */
    private static FusedLocationProviderClient sFusedLocationClient;
    private static LocationCallback sLocationCallback;

    @Inject
    public static FuncionarioBusiness funcionarioBusiness;

    /**
     * Takes effect on the next getLocation; a request already running keeps its old intervals.
     */
    public static void setTimeInterval(int timeInterval, int fastTimeInterval) {
        LocationRastreamento.timeInterval = timeInterval;
        LocationRastreamento.fastTimeInterval = fastTimeInterval;
    }


    public static void getLocation(Context context, LocationResult result) {
        try {
            System.out.println("#LocationHelper getLocation() called");
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setInterval(timeInterval);
            locationRequest.setFastestInterval(fastTimeInterval);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            // Cancels the earlier request first so its callback stops feeding the newly stored
            // result.
            removeLocationUpdates();

            FusedLocationProviderClient mFusedLocationClient = new FusedLocationProviderClient(context);

            LocationCallback mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(com.google.android.gms.location.LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }

                    // only the first reported location is delivered
                    for (Location location : locationResult.getLocations()) {
                        LocationRastreamento.aLocationResult.gotLocation(location);
                        break;
                    }
                }

                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                    // Forwards only the true or false availability value.
                    LocationRastreamento.aLocationResult.onProviderGPSChange(locationAvailability.isLocationAvailable());
                }
            };

            LocationRastreamento.aLocationResult = result;
            mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, null);
            // Saved only after the request call returns, so a request that throws is never kept
            // for later removal.
            sFusedLocationClient = mFusedLocationClient;
            sLocationCallback = mLocationCallback;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stops the updates that the last getLocation asked for. */
    public static void removeLocationUpdates() {
        if (sFusedLocationClient != null && sLocationCallback != null) {
            sFusedLocationClient.removeLocationUpdates(sLocationCallback);
            sFusedLocationClient = null;
            sLocationCallback = null;
        }
    }

}
