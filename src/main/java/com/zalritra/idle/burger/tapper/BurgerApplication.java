/*
 * Starts app-wide analytics when the Application is created: the sequence analytics control, the
 * Firebase helper, then a Flurry session with verbose logging and crash capture.
 */
package com.zalritra.idle.burger.tapper;

import android.app.Application;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.sequence.analytics.AnalyticsControl;
import com.sequence.firebase.FirebaseHelper;

public class BurgerApplication extends Application {

    private static String FlurryKey = "YOUR_FLURRY_API_KEY";

    @Override
    public void onCreate() {
        super.onCreate();

        AnalyticsControl.initAnalytics(this);

        FirebaseHelper.init(this);

        // Flurry counts a return within 10000 ms of leaving the app as the same session.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withLogLevel(Log.VERBOSE)
                .withContinueSessionMillis(10000)
                .build(this, FlurryKey);
    }
}
