// Stand-in for the Baidu map SDK's MyLocationConfiguration (not served by Maven Central): the
// project only names its LocationMode type.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
