// Stands in for CameraX (androidx.camera:camera-core), not served here: a camera frame. The stand-in
// camera never produces one; the type is what the analyzers and capture callbacks are written against.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    @NonNull
    PlaneProxy[] getPlanes();

    @NonNull
    ImageInfo getImageInfo();

    @Nullable
    @ExperimentalGetImage
    Image getImage();

    @NonNull
    Bitmap toBitmap();

    interface PlaneProxy {
        @NonNull
        ByteBuffer getBuffer();
    }
}
