/*
 * Packages a SkinCare.SkinAnalysisCallback and a SkinCareQualityCheck into a plain Runnable. The
 * pair can then be queued and delivered later on whichever thread runs it. Nothing executes at
 * create time; when run executes, both captured values go unchanged to
 * SkinCare.SkinCareFrameProcessingThread.access$4000.
 */
package com.renvivel.perfectlib;

final class SkinCare$SkinCareFrameProcessingThread$$Lambda$1 implements Runnable {
    private final SkinCare.SkinAnalysisCallback skinAnalysisCallback;
    private final SkinCareQualityCheck skinCareQualityCheck;

    private SkinCare$SkinCareFrameProcessingThread$$Lambda$1(SkinCare.SkinAnalysisCallback skinAnalysisCallback, SkinCareQualityCheck skinCareQualityCheck) {
        this.skinAnalysisCallback = skinAnalysisCallback;
        this.skinCareQualityCheck = skinCareQualityCheck;
    }

    public static Runnable create(SkinCare.SkinAnalysisCallback skinAnalysisCallback, SkinCareQualityCheck skinCareQualityCheck) {
        return new SkinCare$SkinCareFrameProcessingThread$$Lambda$1(skinAnalysisCallback, skinCareQualityCheck);
    }

    @Override
    public final void run() {
        SkinCare.SkinCareFrameProcessingThread.access$4000(this.skinAnalysisCallback, this.skinCareQualityCheck);
    }
}
