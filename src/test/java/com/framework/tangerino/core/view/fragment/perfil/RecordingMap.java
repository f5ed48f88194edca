package com.framework.tangerino.core.view.fragment.perfil;

import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The GoogleMap that getMapAsync hands over once Play services load the map; they can't here (Robolectric has no
 * Play services), so the map's delegates are stand-ins that record the markers added.
 */
public final class RecordingMap {

    public final List<MarkerOptions> markers = new ArrayList<>();
    public final GoogleMap map = new GoogleMap(delegate(IGoogleMapDelegate.class));

    public RecordingMap() {
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(delegate(zzi.class));
    }

    /** Any call answers with another stand-in, or a default value; addMarker is recorded. */
    @SuppressWarnings("unchecked")
    private <T> T delegate(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("addMarker")) {
                markers.add((MarkerOptions) args[0]);
            }
            Class<?> r = method.getReturnType();
            if (r.isInterface()) return delegate(r);
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            return r.isPrimitive() && r != void.class ? (Object) 0L : null;
        });
    }
}
