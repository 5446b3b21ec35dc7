// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics): sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> params) {
        // no tracker
    }
}
