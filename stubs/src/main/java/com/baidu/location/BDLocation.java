// Stand-in for the location SDK: one location result. A missing coordinate is Double.MIN_VALUE.
package com.baidu.location;

public class BDLocation {
    /** Result types: a fix was found, or none. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;

    private final double latitude;
    private final double longitude;
    private final String address;
    private final int locType;

    BDLocation(double latitude, double longitude, String address, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return address;
    }

    public int getLocType() {
        return locType;
    }
}
