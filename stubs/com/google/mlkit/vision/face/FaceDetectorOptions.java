// Stands in for ML Kit face detection (com.google.mlkit:face-detection), not served here: the options a
// face detector is made with.
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

/**
 * Keeps only the performance and landmark modes; ML Kit's options also set classification,
 * contours, minimum face size and tracking.
 */
public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int PERFORMANCE_MODE_FAST = 1;

    private final int performanceMode;
    private final int landmarkMode;

    FaceDetectorOptions(int performanceMode, int landmarkMode) {
        this.performanceMode = performanceMode;
        this.landmarkMode = landmarkMode;
    }

    public int getPerformanceMode() {
        return performanceMode;
    }

    public int getLandmarkMode() {
        return landmarkMode;
    }

    public static class Builder {
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private int landmarkMode = LANDMARK_MODE_NONE;

        @NonNull
        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        @NonNull
        public Builder setLandmarkMode(int landmarkMode) {
            this.landmarkMode = landmarkMode;
            return this;
        }

        @NonNull
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(performanceMode, landmarkMode);
        }
    }
}
