// Stand-in for the Baidu map SDK's MapStatusUpdate (not served by Maven Central): a change to
// the map status, either a whole new status or a new centre that keeps the zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final MapStatus status;
    private final LatLng target;

    MapStatusUpdate(MapStatus status, LatLng target) {
        this.status = status;
        this.target = target;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return status;
        }
        float zoom = current != null ? current.zoom : new MapStatus.Builder().build().zoom;
        return new MapStatus(target, zoom);
    }
}
