// Stand-in for the user property update of the Amplitude Android SDK (com.amplitude:android-sdk),
// which no registry here serves. It collects the properties to set, or a clear-all.
package com.amplitude.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Identify {
    final JSONObject properties = new JSONObject();
    boolean clearAll;

    public Identify set(String property, Object value) {
        try {
            properties.put(property, value != null ? value : JSONObject.NULL);
        } catch (JSONException e) {
            throw new IllegalArgumentException("property " + property, e);
        }
        return this;
    }

    public Identify clearAll() {
        clearAll = true;
        return this;
    }

    @Override
    public String toString() {
        return clearAll ? "Identify{clearAll}" : "Identify" + properties;
    }
}
