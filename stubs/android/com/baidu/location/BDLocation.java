/*
 * Stand-in for the Baidu location SDK: see LocationClient.
 */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;

    public BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The stand-in resolves no addresses. */
    public String getCity() {
        // Baidu's SDK gives the city when addresses are requested; here that option is ignored.
        return "";
    }
}
