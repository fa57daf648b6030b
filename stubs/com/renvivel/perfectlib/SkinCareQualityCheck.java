// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): whether a live frame is good
// enough to analyse: lighting, face pose and face position, read from the engine's check results.
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.SkinCare3;

public final class SkinCareQualityCheck {
    public final LightingQuality lightingQuality;
    public final FaceFrontalQuality faceFrontalQuality;
    public final FaceAreaQuality faceAreaQuality;

    SkinCareQualityCheck(SkinCare3.SkinCareCheckResult checkResult, SkinCare3.BadLightingReport lightingReport) {
        faceAreaQuality = pick(FaceAreaQuality.values(), checkResult.faceArea, FaceAreaQuality.UNKNOWN);
        faceFrontalQuality = pick(FaceFrontalQuality.values(), checkResult.faceFrontal, FaceFrontalQuality.UNKNOWN);
        lightingQuality = pick(LightingQuality.values(), lightingReport.lighting, LightingQuality.UNKNOWN);
    }

    private static <T> T pick(T[] values, int index, T unknown) {
        return index >= 0 && index < values.length ? values[index] : unknown;
    }

    public enum LightingQuality {
        GOOD, NORMAL, UNDER_EXPOSED, OVER_EXPOSED, UNEVEN, BACKLIGHTING, UNKNOWN
    }

    public enum FaceFrontalQuality {
        GOOD, BAD, UNKNOWN
    }

    public enum FaceAreaQuality {
        GOOD, TOO_SMALL, OUT_OF_BOUNDARY, UNKNOWN
    }
}
