/*
 * For each CameraX frame, averages the first plane's bytes as brightness, runs ML Kit face
 * detection, and reports the first face, or null when there is no face or detection fails, with
 * the frame width, height and brightness to the callback. The frame stays open until detection
 * completes and is closed in the complete listener.
 */
package com.ixverel.beautyplastic.activity.face_scanner

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions

class FaceAnalyzer(
    private val onFaceDetected: (Face?, Int, Int, Float) -> Unit
) : ImageAnalysis.Analyzer {

    private val faceDetector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .build()
    )

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        // Frames without an image are closed at once and never reach the callback.
        if (mediaImage == null) {
            imageProxy.close()
            return
        }

        // Brightness is read synchronously here because the frame is closed later from a listener.
        val luminance = computeLuminance(imageProxy)
        val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

        faceDetector.process(inputImage)
            .addOnSuccessListener { faces ->
                handleFaces(imageProxy, luminance, faces)
            }
            .addOnFailureListener { exception ->
                handleFailure(imageProxy, luminance, exception)
            }
            .addOnCompleteListener { task ->
                closeProxy(imageProxy, task)
            }
    }

    // Average of the first plane (Y) as a brightness estimate
    private fun computeLuminance(imageProxy: ImageProxy): Float {
        // duplicate() reads with its own position, so the plane buffer is left untouched for the
        // detector. Bytes are masked to 0..255, so 0xFF counts as 255 rather than -1, and bytes 10
        // and 250 average to 130.
        val yBuffer = imageProxy.planes[0].buffer.duplicate()
        var sum = 0L
        val pixelCount = yBuffer.remaining()
        while (yBuffer.hasRemaining()) {
            sum += (yBuffer.get().toInt() and 0xFF).toLong()
        }
        // An empty buffer gives 0 instead of dividing by zero.
        return if (pixelCount > 0) sum.toFloat() / pixelCount else 0f
    }

    private fun handleFaces(imageProxy: ImageProxy, luminance: Float, faces: List<Face>) {
        val face = faces.firstOrNull()
        onFaceDetected(face, imageProxy.width, imageProxy.height, luminance)
    }

    private fun handleFailure(imageProxy: ImageProxy, luminance: Float, exception: Exception) {
        // A failed detection is reported like an empty frame, so the brightness still reaches the
        // callback.
        onFaceDetected(null, imageProxy.width, imageProxy.height, luminance)
    }

    private fun closeProxy(imageProxy: ImageProxy, task: Task<List<Face>>) {
        imageProxy.close()
    }
}
