// Stands in for CameraX (androidx.camera:camera-core), not served here: the metadata of a frame.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
