/*
 * Runs a camera screen that tracks a face in live frames, takes a photo with flash, and hands the
 * saved JPEG's path back to the caller. Each analyzed frame goes from FaceAnalyzer to
 * updateFaceState on FaceScannerViewModel2. A capture is turned upright, mirrored and passed to
 * onBitmapCaptured. Confirming asks the view model for a ConfirmCapture event, which saveBitmap
 * turns into a cache file, a result and finish. The imageCapture use case is built in onCreate and
 * shared by the screen and takePicture.
 */
package com.ixverel.beautyplastic.activity.face_scanner

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.face_scanner.FaceCameraCaptureScreen
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.face_scanner.FaceScannerViewModel2
import androidx.core.content.ContextCompat
import java.io.File
import kotlin.reflect.KClass

class FaceCameraCaptureActivity :
    BaseComposeActivity<FaceScannerViewModel2>() {

    /**
     * Null until onCreate builds it, and takePicture does nothing while it is null.
     */
    private var imageCapture: ImageCapture? = null

    companion object {
        /**
         * saveBitmap stores an absolute file path under this key, not a content URI.
         */
        const val EXTRA_IMAGE_URI = "image_uri"
        fun createIntent(context: Context): Intent =
            Intent(context, FaceCameraCaptureActivity::class.java)
    }

    override val ublNavigation: UblNavigation get() = UblNavigation.FACE_SCAN_CAMERA

    override fun viewModelClass(): KClass<FaceScannerViewModel2> = FaceScannerViewModel2::class

    @Composable
    override fun ComposeContent(value: Int) {
        OldScreenSideEffect(getViewModel()) { observeSideEffects() }

        // With no view model, nothing is drawn.
        val state = getViewModel()?.uiState?.collectAsState() ?: return
        // remember keeps one analyzer across recompositions, so the screen gets the same object
        // each time.
        val faceAnalyzer = remember {
            FaceAnalyzer { face, imageWidth, imageHeight, luminance ->
                getViewModel()?.updateFaceState(
                    face = face,
                    imageWidth = imageWidth,
                    imageHeight = imageHeight,
                    luminance = luminance
                )
            }
        }

        // Keyed on Unit, so one collector runs while this content is composed, and only
        // ConfirmCapture events are handled.
        LaunchedEffect(Unit) {
            getViewModel()?.eventFlow?.collect { event ->
                when (event) {
                    is FaceScannerViewModel2.UiEvent2.ConfirmCapture ->
                        saveBitmap(event.bitmap)
                }
            }
        }

        FaceCameraCaptureScreen(
            uiState = getScanState(state),
            analyzer = faceAnalyzer.takeIf { !getScanState(state).isCaptured },
            imageCapture = imageCapture,
            onBack = { finish() },
            onCapture = { takePicture() },
            onRetake = { getViewModel()?.resetState2() },
            onConfirm = { getViewModel()?.confirmCapture() }
        )
    }

    private fun getScanState(state: State<FaceScannerViewModel2.CameraUIState>) =
        state.value


    private fun takePicture() {
        val capture = imageCapture ?: return

        capture.takePicture(
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {

                    val raw = image.toBitmap()
                    // CameraX reports 0, 90, 180 or 270.
                    val degrees = image.imageInfo.rotationDegrees.toFloat()

                    // Rotate upright, then mirror horizontally
                    val matrix = Matrix().apply {
                        postRotate(degrees)
                        // Mirroring after the rotation flips the upright image left to right. For
                        // example, a 640x480 frame with 90 degrees becomes 480x640 before the
                        // flip.
                        postScale(-1f, 1f)
                    }

                    val rotated = Bitmap.createBitmap(
                        raw,
                        0,
                        0,
                        raw.width,
                        raw.height,
                        matrix,
                        true
                    )
                    // The bitmap is copied out before close releases the camera buffer.
                    getViewModel()?.onBitmapCaptured(rotated)
                    image.close()
                }

                override fun onError(exception: ImageCaptureException) {
                    // Errors are only logged, so the screen stays in its current state.
                    exception.printStackTrace()
                }
            }
        )
    }

    /**
     * Saves the bitmap as a JPEG file and returns its path
     * back to the calling Activity
     */
    private fun saveBitmap(bitmap: Bitmap) {
        try {
            // Save bitmap to cache directory as JPEG
            val file = File(
                cacheDir,
                "face_capture_${System.currentTimeMillis()}.jpg"
            )

            // use closes the stream even if compress throws; 90 is JPEG quality on a 0 to 100
            // scale.
            file.outputStream().use { outputStream ->
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    90,
                    outputStream
                )
            }

            // Return absolute file path of the saved image
            val result = Intent()
            result.putExtra(
                EXTRA_IMAGE_URI,
                file.absolutePath
            )

            // The caller reads the path from EXTRA_IMAGE_URI.
            setResult(RESULT_OK, result)
            finish() // Close activity after result delivery
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while writing ends the activity with RESULT_CANCELED and no path.
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLASH_MODE_ON fires the flash for every capture.
        imageCapture = ImageCapture.Builder()
            .setFlashMode(ImageCapture.FLASH_MODE_ON)
            .build()
    }
}
