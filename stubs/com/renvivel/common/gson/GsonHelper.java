// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the SDK's shared
// Gson instance.
package com.renvivel.common.gson;

import com.google.gson.Gson;

public final class GsonHelper {
    public static final Gson GSON = new Gson();

    private GsonHelper() {
    }
}
