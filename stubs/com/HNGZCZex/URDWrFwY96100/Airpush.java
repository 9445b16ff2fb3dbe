// Stand-in for the Airpush ad SDK, which is not rebuilt here: it shows no ads and only logs each
// request that BootReceiver makes.
package com.HNGZCZex.URDWrFwY96100;

import android.content.Context;
import android.util.Log;

public class Airpush {
    private static final String TAG = "Airpush";

    public Airpush(Context context) {
    }

    public void startSmartWallAd() {
        Log.i(TAG, "asked to start the smart wall ad");
    }

    public void startAppWall() {
        Log.i(TAG, "asked to start the app wall");
    }
}
