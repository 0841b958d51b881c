// Stand-in for the Getui push SDK (a push service the app can't reach here): starting and stopping
// the service do nothing, so no push message ever arrives.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void stopService(Context context) {
    }
}
