// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the skin type the engine
// reports for a face zone. The stand-in engine reports none, so every value reads as UNKNOWN.
package com.renvivel.perfectlib;

public enum SkinType {
    UNKNOWN;

    public static SkinType fromValue(int value) {
        return UNKNOWN;
    }
}
