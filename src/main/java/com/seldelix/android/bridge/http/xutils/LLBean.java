/*
 * Holds a latitude and a longitude as doubles, read and written through plain accessors. Both
 * start at 0.0.
 */
package com.seldelix.android.bridge.http.xutils;

public class LLBean {

    private double Lat;
    private double Lng;

    public double getLat() {
        return Lat;
    }

    public void setLat(double Lat) {
        this.Lat = Lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double Lng) {
        this.Lng = Lng;
    }

}
