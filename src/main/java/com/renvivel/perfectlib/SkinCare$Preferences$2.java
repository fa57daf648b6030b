/*
 * Captures Map<String, String> as a Gson runtime type despite generic erasure.
 */
package com.renvivel.perfectlib;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class SkinCare$Preferences$2 extends TypeToken<Map<String, String>> {
    SkinCare$Preferences$2() {
    }
}
