/*
 * Passes a Baidu location result on to the app's own MyLocationGetListener callback. When
 * onReceiveLocation fires, it first stops the stored LocationClient. It then reports either a
 * failure with a null location or the received location, each with a state code. Both the client
 * and the callback are set through setters, and each is null-checked before use.
 */
package com.ralralor.hdtpro.listener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ralralor.hdtpro.util.LogUtil;

public class MyLocationListener implements BDLocationListener {
    LocationClient locationClient;

    //LOCATE_ING 正在定位中，LOCATE_FAIL定位失败
    public static final int LOCATE_ING = 1, LOCATE_SUCCCESS = 2, LOCATE_FAIL = 3;

    MyLocationGetListener locationGetListener;

    public MyLocationListener() {

    }

    public interface MyLocationGetListener {
        //获取到百度地图的定位信息
        void onGetLocation(BDLocation location, int locateState);
    }

    public MyLocationGetListener getLocationGetListener() {
        return locationGetListener;
    }

    public void setLocationGetListener(MyLocationGetListener locationGetListener) {
        this.locationGetListener = locationGetListener;
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public void setLocationClient(LocationClient mLocationClient) {
        this.locationClient = mLocationClient;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Stopping first turns each fix into a single-shot request, and the client stays stopped
        // whether or not the result is usable.
        if (locationClient != null)
            locationClient.stop();
        if (bdLocation == null) {
            LogUtil.e("not get location by bdLocation is null");
            if (locationGetListener != null)
                locationGetListener.onGetLocation(null, LOCATE_FAIL);
        } else if (bdLocation.getCity() == null) {
            // A location with no city counts as a failure, so a callback that gets LOCATE_SUCCCESS
            // can rely on getCity() being non-null.
            LogUtil.e("not get location by getCity is null");
            if (locationGetListener != null)
                locationGetListener.onGetLocation(null, LOCATE_FAIL);
        } else if (locationGetListener != null) {
            locationGetListener.onGetLocation(bdLocation, LOCATE_SUCCCESS);

        }
    }
}
