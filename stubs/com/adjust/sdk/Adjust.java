// Stand-in for the Adjust SDK entry point (com.adjust.sdk:adjust-android), which no registry here
// serves. Tracked events go to the log with the session callback parameters; nothing is sent.
package com.adjust.sdk;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Adjust {
    private static final String TAG = "Adjust";
    private static final Map<String, String> sessionCallbackParameters = new ConcurrentHashMap<>();

    private Adjust() {
    }

    public static void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "track " + event + " session=" + sessionCallbackParameters);
    }
}
