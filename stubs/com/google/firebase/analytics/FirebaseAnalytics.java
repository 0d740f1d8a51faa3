// Stand-in for the analytics service (not served here): events go to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private final Context application;

    private FirebaseAnalytics(Context application) {
        this.application = application;
    }

    /** Keeps the application context, as the service does, so the context must be set up. */
    public static FirebaseAnalytics getInstance(Context context) {
        // Makes a new object on each call, unlike the real shared singleton.
        return new FirebaseAnalytics(context.getApplicationContext());
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", application.getPackageName() + " " + name + " " + params);
    }
}
