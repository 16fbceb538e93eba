// Stand-in for the Baidu location SDK's BDLocation (not served by Maven Central): a plain
// value holder with the members the project and its location manager use.
package com.baidu.location;

public class BDLocation {

    /** No position could be had. */
    public static final int TypeNone = 0;
    /** Position from GPS. */
    public static final int TypeGpsLocation = 61;
    /** Position from the network. */
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private float radius;
    private String city;
    private String addrStr;
    private int locType = TypeNone;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }
}
