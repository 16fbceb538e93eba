// Stand-in for the Baidu search SDK's PoiInfo (not served by Maven Central): one place found.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String city;
    public String address;
    public LatLng location;

    public PoiInfo() {
    }
}
