// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the result records the skin
// analysis engine fills in. Fields the engine has not filled read as -1 (unknown).
package com.renvivel.perfectlib.makeupcam.camera;

public final class SkinCare3 {
    private SkinCare3() {
    }

    /** Face position and pose of the latest live frame. */
    public static final class SkinCareCheckResult {
        public int faceArea = -1;
        public int faceFrontal = -1;

        public SkinCareCheckResult() {
        }

        public SkinCareCheckResult(SkinCareCheckResult other) {
            faceArea = other.faceArea;
            faceFrontal = other.faceFrontal;
        }
    }

    /** Lighting of the latest live frame. */
    public static final class BadLightingReport {
        public int lighting = -1;

        public BadLightingReport() {
        }

        public BadLightingReport(BadLightingReport other) {
            lighting = other.lighting;
        }
    }

    /** The score of one feature of a still image. */
    public static final class SkinFeatureReport {
        public String engineFeature;
        public int uiScore = -1;
    }

    public static final class OverallReport {
        public int overallScore = -1;
        public int skinAge = -1;
    }
}
