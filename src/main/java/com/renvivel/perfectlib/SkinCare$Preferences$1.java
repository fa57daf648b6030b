/*
 * Captures List<String> as a runtime Gson type, which generic erasure would otherwise lose.
 */
package com.renvivel.perfectlib;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SkinCare$Preferences$1 extends TypeToken<List<String>> {
    SkinCare$Preferences$1() {
    }
}
