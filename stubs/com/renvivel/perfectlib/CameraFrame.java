// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): one camera preview frame
// (NV21 bytes) handed to a camera operator.
package com.renvivel.perfectlib;

public final class CameraFrame {
    public final byte[] data;
    public final int width;
    public final int height;
    public final boolean needToResetTracking;

    public CameraFrame(byte[] data, int width, int height, boolean needToResetTracking) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.needToResetTracking = needToResetTracking;
    }
}
