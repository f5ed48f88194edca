/*
 * Holds one shared location and the moment it was stored; getLocation returns it only while it is
 * under five minutes old, otherwise null.
 */
package com.framework.library.util.location;

import android.location.Location;

import com.framework.library.util.ObjectUtils;
import com.framework.library.util.Utils;

import java.util.Calendar;
import java.util.Date;

public class LocationCache implements LocationCacheContract {

    private static LocationCache instance;

    public static LocationCache getInstance() {
        if (ObjectUtils.isNull(instance)) {
            instance = new LocationCache();
        }

        return instance;
    }

    private Location location;
    private Date date;

    @Override
    public void updateLocation(Location location) {
        // Locations that Utils.isLocationValid rejects are ignored, so the previous fix and its
        // time stay.
        if (Utils.isLocationValid(location)) {
            this.location = location;
            this.date = new Date();
        }
    }

    @Override
    public Location getLocation() {
        return isLocationTimeValid() ? location : null;
    }

    private boolean isLocationTimeValid() {
        Date now = new Date();
        Calendar c = Calendar.getInstance();

        c.setTime(now);
        c.add(Calendar.MINUTE, -5);

        if (null != date && null != c) {
            // The cutoff is now minus five minutes: a fix stored at 10:00 passes a read at 10:04,
            // but fails at 10:06 (cutoff 10:01).
            return c.getTime().before(date);
        }
        return false;
    }

}
