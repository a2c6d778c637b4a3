/* Stand-in for the Baidu location SDK, which is not served: a located point with its address parts (nothing locates one here). */
package com.baidu.location;

public class BDLocation {
    private double latitude, longitude;
    private String province, city, street;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getStreet() { return street; }
}
