// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the SDK configuration file
// (JSON: countly and request parameters, service domains), read from assets or a file. Without a file
// the built-in defaults hold, which name the vendor's own product parameters and no domains.
package com.renvivel.perfectlib.ymk;

import com.google.gson.Gson;
import com.renvivel.common.PfCommons;
import com.renvivel.common.io.IO;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public final class SdkConfig {
    public static volatile SdkConfig current = new SdkConfig();

    public String countlyId;
    public String countlyDomain;
    public String parameterPlatform = ProductInfo.Header.platform;
    public String parameterProduct = ProductInfo.Header.product;
    public String parameterVersion = ProductInfo.Header.version;
    public String parameterVersionType = ProductInfo.Header.versionType;
    public Map<String, String> domains = Collections.emptyMap();

    /** Valid when every request parameter is present. */
    public boolean isValid() {
        return parameterPlatform != null && parameterProduct != null && parameterVersion != null
                && parameterVersionType != null;
    }

    public static void loadDefault() {
        current = new SdkConfig();
    }

    public static void load(boolean isAssets, String path) throws IOException {
        InputStream in = isAssets ? PfCommons.getApplicationContext().getAssets().open(path) : new FileInputStream(path);
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        try {
            SdkConfig loaded = new Gson().fromJson(reader, SdkConfig.class);
            current = loaded != null ? loaded : new SdkConfig();
        } finally {
            IO.closeNoThrow(reader);
        }
    }

    /** Nothing global depends on the configuration beyond what readers take from current. */
    public static void apply() {
    }
}
