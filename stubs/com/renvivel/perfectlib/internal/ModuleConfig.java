// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): which optional modules of the
// SDK are in this app. Only skin care and its face tracking are.
package com.renvivel.perfectlib.internal;

public final class ModuleConfig {
    public static final boolean SUPPORT_SKIN_CARE_3 = true;
    public static final boolean SUPPORT_FACE_TRACKING = true;
    public static final boolean SUPPORT_PRODUCT_HANDLER = false;
    public static final boolean SUPPORT_TUTORIAL = false;
    public static final boolean SUPPORT_SHADE_FINDER = false;
    public static final boolean SUPPORT_MAKEUP = false;
    public static final boolean SUPPORT_ACCESSORY = false;
    public static final boolean SUPPORT_FACE_ATTRIBUTE = false;
    public static final boolean SUPPORT_HAND = false;
    public static final boolean SUPPORT_HAIR_STYLIST = false;

    private ModuleConfig() {
    }
}
