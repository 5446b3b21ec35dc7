/*
 * Prepares shared helpers at process start: onCreate passes the application context to T and
 * SharePrefUtils, gives NetworkConfig the server endpoint and DEV_MODE, and hands DEV_MODE to L.
 */
package com.selravik.grid.picture.collage.frame;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.bazooka.networklibs.NetworkConfig;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {
    public static final boolean DEV_MODE = BuildConfig.DEV_MODE;

    @Override
    public void onCreate() {
        super.onCreate();
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());
        NetworkConfig.init(BuildConfig.SERVER_ENDPOINT, DEV_MODE);
        AppUtils.getDefaultTracker(this);
        L.setDEBUG(DEV_MODE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done here because attachBaseContext runs before onCreate, so secondary dex classes are
        // loadable in time.
        MultiDex.install(this);
    }
}
