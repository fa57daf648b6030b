// Stand-in for the Amplitude Android SDK client (com.amplitude:android-sdk), which no registry
// here serves. It keeps the user properties the app sets and writes events to the log; nothing is
// sent.
package com.amplitude.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class Amplitude {
    private static final String TAG = "Amplitude";
    private static final Amplitude INSTANCE = new Amplitude();

    private JSONObject userProperties = new JSONObject();

    private Amplitude() {
    }

    public static Amplitude getInstance() {
        return INSTANCE;
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
        Log.d(TAG, "event " + eventType + " " + eventProperties + " user=" + userProperties());
    }

    public synchronized void setUserProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                userProperties.put(key, properties.get(key));
            } catch (JSONException e) {
                Log.w(TAG, "user property " + key, e);
            }
        }
    }

    public synchronized void identify(Identify identify) {
        if (identify.clearAll) {
            userProperties = new JSONObject();
        }
        setUserProperties(identify.properties);
    }

    private synchronized String userProperties() {
        return userProperties.toString();
    }
}
