// Stands in for ML Kit face detection (com.google.mlkit:face-detection), not served here: the entry
// point that hands out face detectors.
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

public class FaceDetection {
    private FaceDetection() {
    }

    @NonNull
    public static FaceDetector getClient(@NonNull FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
