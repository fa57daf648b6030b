// Stands in for ML Kit face detection (com.google.mlkit:face-detection), not served here: a face
// detector. There is no detection model behind it: every task completes at once with no faces.
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

public class FaceDetector implements Closeable {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    @NonNull
    public Task<List<Face>> process(@NonNull InputImage image) {
        return Tasks.forResult(Collections.<Face>emptyList());
    }

    @Override
    public void close() {
    }
}
