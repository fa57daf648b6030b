// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): what the camera code
// calls on a live effect.
package com.renvivel.perfectlib;

public interface CameraOperator {
    void onCameraOpened(boolean isFront, int textureWidth, int textureHeight, int displayRotation);

    void sendCameraBuffer(CameraFrame buffer);
}
