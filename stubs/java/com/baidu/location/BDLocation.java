// Stand-in for the Baidu location SDK (a location service): only the members this app calls.
package com.baidu.location;

/** One fix: coordinates and the place found for them. */
public class BDLocation {

    final Address address = new Address();
    double latitude;
    double longitude;

    public String getCity() {
        return address.city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }
}
