/*
 * Contract for storing a location and reading back the cached one.
 */
package com.framework.library.util.location;

import android.location.Location;

public interface LocationCacheContract {
    void updateLocation(Location novaLocalizacao);

    Location getLocation();
}
