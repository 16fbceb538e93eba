// Stand-in for the Baidu location SDK's LocationClient (not served by Maven Central).
// The device's position comes from a setting, the system properties stub.location.lat,
// stub.location.lng (decimal degrees, taken as they are whatever the coordinate type),
// stub.location.city and stub.location.address (both only reported when the option asks for
// the address) and, optionally, stub.location.radius (metres). start() delivers one BDLocation
// to each registered listener on the main thread; with no (or unparsable) lat/lng it reports
// nothing. stop() drops a delivery that has not happened yet.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                BDLocation location = readDeviceLocation();
                if (location == null) {
                    return;
                }
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(deliver);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** The position the setting gives, or null when lat/lng are unset or not numbers. */
    private BDLocation readDeviceLocation() {
        Double lat = readDouble("stub.location.lat");
        Double lng = readDouble("stub.location.lng");
        if (lat == null || lng == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        Double radius = readDouble("stub.location.radius");
        location.setRadius(radius != null ? radius.floatValue() : 0f);
        location.setLocType(option.openGps ? BDLocation.TypeGpsLocation
                : BDLocation.TypeNetWorkLocation);
        if (option.isNeedAddress) {
            location.setCity(System.getProperty("stub.location.city"));
            location.setAddrStr(System.getProperty("stub.location.address"));
        }
        return location;
    }

    private static Double readDouble(String key) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
