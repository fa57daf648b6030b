// Stands in for CameraX (androidx.camera:camera-core), not served here: the error a still capture
// reports.
package androidx.camera.core;

import androidx.annotation.NonNull;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(@NonNull String message) {
        super(message);
    }
}
