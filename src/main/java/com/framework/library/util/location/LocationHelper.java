/*
 * Asks the platform LocationManager for one location fix and hands it to the caller's
 * LocationResult and to LocationCache. getLocation checks permission, stores the callback, builds
 * a fine-accuracy criteria and registers a listener that removes itself after its first non-null
 * fix. All fields are static, so a later call replaces the callback that a pending fix will reach.
 * GetLastLocation reads the last known fix of the best enabled provider on its own thread and
 * needs lm to have been set by an earlier getLocation.
 */
package com.framework.library.util.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public class LocationHelper {

    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }

    private static boolean gps_enabled = false;
    private static boolean network_enabled = false;
    private static Criteria criteria = new Criteria();

    /**
     * Callback of the latest getLocation call; each listener reports to whatever is stored here
     * when the fix arrives.
     */
    private static LocationResult locationResult;
    /**
     * Fetched once from the first Context passed to getLocation and reused afterwards.
     */
    private static LocationManager lm;

    private static LocationListener locationListenerGps = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            System.out.println("#LocationHelper onLocationChangedGps called");
            if (location != null) {
                if (locationResult != null) {
                    locationResult.gotLocation(location);
                }
                LocationCache.getInstance().updateLocation(location);
                lm.removeUpdates(this);
                lm.removeUpdates(locationListenerNetwork);
            }
        }
    };

    private static LocationListener locationListenerNetwork = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            System.out.println("#LocationHelper onLocationChangedNetwork called");
            if (location != null) {
                if (locationResult != null) {
                    locationResult.gotLocation(location);
                }
                LocationCache.getInstance().updateLocation(location);
                lm.removeUpdates(this);
                lm.removeUpdates(locationListenerGps);
            }
        }
    };

    /**
     * Listener registered by getLocation: on a non-null fix it notifies the callback if one is
     * set, caches the fix, then unregisters itself so one request delivers one fix despite its
     * zero interval.
     */
    private static LocationListener locationListenerCriteria = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            System.out.println("#LocationHelper onLocationChangedNetwork called");
            if (location != null) {
                if (locationResult != null) {
                    locationResult.gotLocation(location);
                }
                LocationCache.getInstance().updateLocation(location);
                lm.removeUpdates(this);
            }
        }
    };

    /**
     * Builds a fresh criteria on each call: fine accuracy and high power, high horizontal and
     * vertical accuracy, and no need for altitude, speed, bearing or paid providers.
     */
    private static void configCriteria() {
        criteria = new Criteria();

        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        criteria.setAltitudeRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);
        criteria.setBearingRequired(false);

        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
    }

    public static void getLocation(Context context, LocationResult result) {
        try {
            System.out.println("#LocationHelper getLocation() called");
            // Returns silently when neither fine nor coarse location permission is granted, so the
            // callback is neither stored nor called.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            locationResult = result;

            if (lm == null) {
                lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            }

            configCriteria();
            if (lm != null && criteria != null) {
                System.out.println("#LocationHelper criteria");
                // Minimum time 0 and distance 0 ask for fixes as soon as they come; a null Looper
                // makes callbacks run on the calling thread's Looper.
                lm.requestLocationUpdates(0, 0, criteria, locationListenerCriteria, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class GetLastLocation extends Thread {
        @Override
        public void run() {
            try {
                configCriteria();

                if (criteria == null) {
                    return;
                }
                String provider = lm.getBestProvider(criteria, true);

                // getBestProvider with enabledOnly true gives null when no enabled provider fits,
                // and then nothing is reported.
                if (provider == null) {
                    return;
                }

                Location location = lm.getLastKnownLocation(provider);

                // The fix is cached only when a callback is also set; with no stored callback the
                // last known fix is dropped.
                if (location != null && locationResult != null) {
                    locationResult.gotLocation(location);
                    LocationCache.getInstance().updateLocation(location);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
