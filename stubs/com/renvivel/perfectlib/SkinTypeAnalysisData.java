// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the skin type of one face
// zone.
package com.renvivel.perfectlib;

public final class SkinTypeAnalysisData {
    public final String feature;
    public final SkinType skinType;

    SkinTypeAnalysisData(String feature, SkinType skinType) {
        this.feature = feature;
        this.skinType = skinType;
    }
}
