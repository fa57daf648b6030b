// Stands in for CameraX (androidx.camera:camera-core), not served here: the preview use case. It keeps
// the surface provider it is given; no frames are ever drawn into it.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Preview extends UseCase {
    @Nullable
    private SurfaceProvider surfaceProvider;

    Preview() {
    }

    public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    @Nullable
    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** Where preview frames would be drawn. */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        @NonNull
        public Preview build() {
            return new Preview();
        }
    }
}
