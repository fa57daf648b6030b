// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the functions a licence
// can enable.
package com.renvivel.perfectlib;

public enum Functionality {
    MAKEUP, SHADE_FINDER, SKIN_CARE, HAIR_COLOR, FUN_STICKER, RESHAPE, EYEWEAR, EYEWEAR_3D, EARRINGS, BACKGROUND,
    NECKLACE, FACE_ATTRIBUTE, NAIL, RING, WATCH, BRACELET, HAIR_STYLIST, TUTORIAL
}
