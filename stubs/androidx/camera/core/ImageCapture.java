// Stands in for CameraX (androidx.camera:camera-core), not served here: the still capture use case.
// With no camera behind it, every capture ends in onError on the given executor.
package androidx.camera.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_ON = 1;

    private final int flashMode;

    ImageCapture(int flashMode) {
        this.flashMode = flashMode;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void takePicture(@NonNull Executor executor, @NonNull final OnImageCapturedCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(new ImageCaptureException("No camera is bound"));
            }
        });
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(@NonNull ImageProxy image) {
            image.close();
        }

        public void onError(@NonNull ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        private int flashMode;

        @NonNull
        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        @NonNull
        public ImageCapture build() {
            return new ImageCapture(flashMode);
        }
    }
}
