package com.ixverel.beautyplastic.perfect_skin_care

/**
 * The device camera API a PerfectCamera is opened with: android.hardware.Camera or camera2.
 */
enum class PerfectCameraLibrary {
    CAMERA_1, CAMERA_2
}
