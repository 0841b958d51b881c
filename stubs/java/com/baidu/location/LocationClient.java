// Stand-in for the Baidu location SDK (a location service): only the members this app calls.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * After start(), reports the platform LocationManager's newest last known fix, with the city that
 * android.location.Geocoder finds for it, to each registered listener on the main thread (null
 * when there is no fix), once per start(). The city is looked up only when the option asks for an
 * address.
 */
public class LocationClient {

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private volatile boolean mStarted;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final BDLocation location = locate();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            report(location);
                        }
                    });
                }
            }).start();
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mMainHandler.post(mLocate);
        }
    }

    public void stop() {
        mStarted = false;
        mMainHandler.removeCallbacks(mLocate);
    }

    private void report(BDLocation location) {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    /** Runs off the main thread: the geocoder may take a while. */
    private BDLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.latitude = best.getLatitude();
        location.longitude = best.getLongitude();
        if (mOption.needAddress && Geocoder.isPresent()) {
            try {
                List<android.location.Address> found = new Geocoder(mContext)
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    location.address.city = found.get(0).getLocality();
                }
            } catch (Exception e) {
                // No city: the fix is reported with coordinates only.
            }
        }
        return location;
    }
}
