// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the server's list of skin care
// features and their colours.
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.skincare3;

import java.util.List;
import java.util.Map;

public final class FeatureQueryResponse {
    public Result result;

    public static final class Result {
        public List<String> features;
        public Map<String, String> featureColor;
    }
}
