// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): which effects may be applied
// to the live preview and to photos.
package com.renvivel.perfectlib.core;

public final class ApplyEffectParams {
    public boolean enableFaceShaper;
    public boolean enableEyeEnlarger;
    public boolean enableTeethWhitening;
    public boolean enableMakeup;
    public boolean enableFoundationOnly;
    public boolean enableHairDye;
    public boolean enableFunSticker;
    public boolean enableDetailedReshape;
    public boolean enableCubeEyewear;
    public boolean enableReal3DEyewear;
    public boolean enableEarrings;
    public boolean enableBackground;
    public boolean enableNecklace;
    public String defaultOccluderFilePath;

    @Override
    public String toString() {
        return "ApplyEffectParams{makeup=" + enableMakeup + ", foundationOnly=" + enableFoundationOnly
                + ", hairDye=" + enableHairDye + ", reshape=" + enableDetailedReshape + "}";
    }
}
