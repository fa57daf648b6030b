// Stands in for CameraX (androidx.camera:camera-core), not served here: the base type of the use cases
// bound to a camera. No camera exists behind this stand-in.
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {
    }
}
