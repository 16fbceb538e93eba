// Stand-in for the Baidu search SDK's PoiSearch (not served by Maven Central). searchNearby
// answers from a small built-in list of made-up places: those within the option's radius of its
// location whose name contains the keyword (all when the keyword is empty), nearest first,
// delivered to the listener on the main thread (none after destroy). With none (or no location) the result's error is
// RESULT_NOT_FOUND and its list is empty. The stand-in of the outside geocoding service
// (stubs/server GeoService) answers from the same list.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /** Built-in places: name, city, address, latitude, longitude (all made up). */
    public static final Object[][] PLACES = {
            {"湖畔商店", "北京市", "北京市东城区湖畔路1号", 39.9150, 116.4040},
            {"东门商店", "北京市", "北京市东城区东门街12号", 39.9162, 116.4061},
            {"青石便利商店", "北京市", "北京市东城区青石巷3号", 39.9131, 116.4025},
            {"晨光咖啡馆", "北京市", "北京市东城区晨光路8号", 39.9144, 116.4072},
            {"柳岸书屋", "北京市", "北京市西城区柳岸街20号", 39.9210, 116.3950},
            {"西溪商店", "杭州市", "杭州市西湖区西溪路5号", 30.2741, 120.1551},
            {"白桥茶馆", "杭州市", "杭州市西湖区白桥路9号", 30.2755, 120.1570},
            {"南山画廊", "杭州市", "杭州市上城区南山路33号", 30.2690, 120.1600},
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: results still on their way reach no listener. */
    public void destroy() {
        listener = null;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null) {
            return false;
        }
        final PoiResult result = new PoiResult(findNearby(option));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static List<PoiInfo> findNearby(PoiNearbySearchOption option) {
        final List<PoiInfo> found = new ArrayList<PoiInfo>();
        final LatLng centre = option.location;
        if (centre == null) {
            return found;
        }
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        for (Object[] place : PLACES) {
            String name = (String) place[0];
            LatLng at = new LatLng((Double) place[3], (Double) place[4]);
            if (distanceMetres(centre, at) > option.radius || !name.contains(keyword)) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.city = (String) place[1];
            info.address = (String) place[2];
            info.location = at;
            found.add(info);
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distanceMetres(centre, a.location),
                        distanceMetres(centre, b.location));
            }
        });
        return found;
    }

    /** Great-circle distance in metres. */
    private static double distanceMetres(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
