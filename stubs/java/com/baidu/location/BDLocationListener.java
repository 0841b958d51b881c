// Stand-in for the Baidu location SDK (a location service): only the members this app calls.
package com.baidu.location;

public interface BDLocationListener {
    /** location is null when the device has no fix. */
    void onReceiveLocation(BDLocation location);
}
