// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the SDK's stored settings,
// including the last init response from the licence server.
package com.renvivel.perfectlib.ymk.kernelctrl.preference;

import android.content.SharedPreferences;

import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.utility.BasePreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

public final class PreferenceHelper extends BasePreferences {
    private static final String KEY_INIT_RESPONSE = "INIT_RESPONSE";
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    private final DatabaseSharedPreferences store = DatabaseSharedPreferences.create("PerfectLibPreferences");

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected Object getPreferences() {
        return store;
    }

    @Override
    protected SharedPreferences getSharedPreferences() {
        return store;
    }

    public int getMaxCacheSizeInMb() {
        return getInt("MAX_CACHE_SIZE_IN_MB", 0);
    }

    public boolean isFaceShaperEnabled() {
        return getBoolean("FACE_SHAPER_ENABLED", true);
    }

    public boolean isEyeEnlargerEnabled() {
        return getBoolean("EYE_ENLARGER_ENABLED", true);
    }

    public boolean isTeethWhiteningEnabled() {
        return getBoolean("TEETH_WHITENING_ENABLED", true);
    }

    public boolean isNecklaceEnabled() {
        return getBoolean("NECKLACE_ENABLED", true);
    }

    public boolean isPhotoNecklaceEnabled() {
        return getBoolean("PHOTO_NECKLACE_ENABLED", true);
    }

    /** Whether the vendor's test servers are used instead of the production ones. */
    public boolean isTestbed() {
        return getBoolean("TESTBED", false);
    }

    public boolean isPreviewMode() {
        return getBoolean("PREVIEW_MODE", false);
    }

    public void setInitResponse(InitResponse response) {
        putString(KEY_INIT_RESPONSE, GsonHelper.GSON.toJson(response));
    }

    public InitResponse.CollectSettings getCollectSettings() {
        InitResponse response = getInitResponse();
        return response == null ? null : response.collectSettings;
    }

    public InitResponse.Licenses getLicenses() {
        InitResponse response = getInitResponse();
        return response == null ? null : response.licenses;
    }

    private InitResponse getInitResponse() {
        String json = getString(KEY_INIT_RESPONSE, null);
        return json == null ? null : GsonHelper.GSON.fromJson(json, InitResponse.class);
    }
}
