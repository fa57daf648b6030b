// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the native skin
// analysis engine. Its native library is not part of this app, so every call reports failure (false)
// and nothing is tracked, loaded or analysed.
package com.renvivel.perfectlib.jniproxy;

import com.renvivel.perfectlib.makeupcam.camera.SkinCare3;

public final class CUISkinCareAI {
    private final String libraryPath;

    public CUISkinCareAI(String libraryPath) {
        this.libraryPath = libraryPath;
    }

    public boolean SetIndividualSkinCareAIFeatureColor(String feature, String color) {
        return false;
    }

    public boolean TrackYUV420Biplanar(byte[] data, int width, int height, int rotation, boolean isFrontCamera, boolean needToResetTracking) {
        return false;
    }

    public boolean GetSkinCareCheckResult(SkinCare3.SkinCareCheckResult result) {
        return false;
    }

    public boolean GetBadLightingReport(SkinCare3.BadLightingReport report) {
        return false;
    }

    public boolean GetInternalModelVersionLive(String[] versions) {
        return false;
    }

    public boolean SetInternalModelPathsLive(String davinciPath, String venusPath) {
        return false;
    }

    public boolean IsModelLoadedLive() {
        return false;
    }

    public boolean GetInternalModelVersion(String[] versions) {
        return false;
    }

    public boolean SetInternalModelPaths(String davinciPath, String venusPath) {
        return false;
    }

    public boolean IsModelLoaded() {
        return false;
    }

    public boolean GetBadLightingModelVersion(String[] versions) {
        return false;
    }

    public boolean SetBadLightingModelPath(String backlightingPath, String exposurePath, String unevenLightingPath) {
        return false;
    }

    public boolean GetSkinCareModelVersions(String[] versions) {
        return false;
    }

    public boolean SetSkinCareModelPaths(String path1, String path2, String path3, String path4, String path5, String path6, String path7, String path8, String path9, String path10, String path11, String path12, String path13, String path14, String path15, String path16, String path17) {
        return false;
    }

    public boolean EnableSkinCareFaceQualityCheck(boolean enable) {
        return false;
    }

    public boolean SetIsBadLightingDetectionEnabled(boolean enable) {
        return false;
    }

    public boolean SetMaxDetectedFaceNumber(int count) {
        return false;
    }

    public boolean ResetSkinAnalysis() {
        return false;
    }

    public boolean AnalyzeSkinCareImage(CImageBuffer image, SkinCareFaceAlignData alignData, int[] qualities, boolean fullAnalysis) {
        return false;
    }

    public boolean GetSkinAnalysisAIReport(CImageBuffer image, SkinCareFaceAlignData alignData, SkinCare3.SkinFeatureReport[] reports) {
        return false;
    }

    public boolean GetSkinTypeReport(CImageBuffer image, SkinCareFaceAlignData alignData, boolean rednessEnabled, int[] skinTypes) {
        return false;
    }

    public boolean GetOverallScore(String[] features, SkinCare3.OverallReport report) {
        return false;
    }

    public boolean ShowSkinAnalysisAIResult(CImageBuffer image, String[] features) {
        return false;
    }

    public boolean GetSkinEmulationResult(CImageBuffer image, SkinCareFaceAlignData alignData, Object removalParameters) {
        return false;
    }

    public boolean GetEmulationModelVersion(String[] versions) {
        return false;
    }

    public boolean SetEmulationModelPaths(String skinMapPath, String wrinklePath, String wrinkleRemovalPath, String porePath, String texturePath, String rednessPath) {
        return false;
    }

    public boolean Get3DFaceartModelVersion(String[] versions) {
        return false;
    }

    public boolean Set3DFaceartModelPath(String path) {
        return false;
    }

    public boolean GetFace3DPoseModelVersion(String[] versions) {
        return false;
    }

    public boolean SetFace3DPoseModelPath(String path) {
        return false;
    }
}
