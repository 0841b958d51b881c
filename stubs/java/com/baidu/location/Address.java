// Stand-in for the Baidu location SDK (a location service): only the members this app calls.
package com.baidu.location;

/** The place of a fix; city is null when the geocoder knows none. */
public class Address {
    public String city;
}
