// Stand-in for the Baidu location SDK (a location service): only the members this app calls.
package com.baidu.location;

/**
 * How the client reports. The stand-in reports the platform's own coordinates; the city is
 * looked up only when an address is asked for.
 */
public class LocationClientOption {

    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
