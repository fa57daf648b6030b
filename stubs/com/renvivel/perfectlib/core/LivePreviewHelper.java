// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): keeps track of the open
// camera (front or back, preview size, display rotation) and whether the preview is running.
package com.renvivel.perfectlib.core;

public final class LivePreviewHelper {
    private volatile boolean frontCamera;
    private volatile int textureWidth;
    private volatile int textureHeight;
    private volatile int deviceRotation;
    private volatile boolean resumed;
    private volatile boolean applied;

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onCameraOpened(boolean isFront, int textureWidth, int textureHeight, int displayRotation) {
        this.frontCamera = isFront;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.deviceRotation = displayRotation;
        this.applied = false;
    }

    /** Marks the opened camera's settings as in use for the preview. */
    public void applyOnPreview() {
        applied = true;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public int getDeviceRotation() {
        return deviceRotation;
    }
}
