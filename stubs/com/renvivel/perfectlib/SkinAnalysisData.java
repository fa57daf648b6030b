// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the score of one analysed
// skin feature.
package com.renvivel.perfectlib;

public final class SkinAnalysisData {
    public final String feature;
    public final int score;

    SkinAnalysisData(String feature, int score) {
        this.feature = feature;
        this.score = score;
    }

    @Override
    public String toString() {
        return "SkinAnalysisData{" + feature + "=" + score + "}";
    }
}
