// Stand-in for the Sequence analytics library: it logs each event and sends nothing.
package com.sequence.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsControl {
    public static void initAnalytics(Context context)
    {
        Log.i("AnalyticsControl", "init");
    }

    public static void sendEvent(String method, String msg)
    {
        Log.i("AnalyticsControl", method + " " + msg);
    }
}
