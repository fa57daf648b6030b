package com.ixverel.beautyplastic.perfect_skin_care

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.SurfaceHolder
import androidx.annotation.StringDef

/**
 * One camera API over both camera libraries. open() picks the implementation.
 */
abstract class PerfectCamera {
    interface Parameters {
        /**
         * Lint limits FocusMode-annotated strings to these constants. Source retention leaves
         * nothing at runtime.
         */
        @StringDef(
            Parameters.FOCUS_MODE_INFINITY,
            Parameters.FOCUS_MODE_FIXED,
            Parameters.FOCUS_MODE_MACRO,
            Parameters.FOCUS_MODE_EDOF,
            Parameters.FOCUS_MODE_AUTO,
            Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
            Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class FocusMode

        companion object {
            /**
             * For [Camera.Parameters.getFocusMode] and [Camera.Parameters.setFocusMode].
             */
            const val FOCUS_MODE_INFINITY: String = "infinity"

            /**
             * For [Camera.Parameters.getFocusMode] and [Camera.Parameters.setFocusMode].
             */
            const val FOCUS_MODE_FIXED: String = "fixed"

            /**
             * For [Camera.Parameters.getFocusMode] and [Camera.Parameters.setFocusMode].
             */
            const val FOCUS_MODE_MACRO: String = "macro"

            /**
             * For [Camera.Parameters.getFocusMode] and [Camera.Parameters.setFocusMode].
             */
            const val FOCUS_MODE_EDOF: String = "edof"

            /**
             * For [Camera.Parameters.getFocusMode] and [Camera.Parameters.setFocusMode].
             */
            const val FOCUS_MODE_AUTO: String = "auto"

            /**
             * For [Camera.Parameters.getFocusMode] and [Camera.Parameters.setFocusMode].
             */
            const val FOCUS_MODE_CONTINUOUS_PICTURE: String = "continuous-picture"

            /**
             * For [Camera.Parameters.getFocusMode] and [Camera.Parameters.setFocusMode].
             */
            const val FOCUS_MODE_CONTINUOUS_VIDEO: String = "continuous-video"
        }

        var focusMode: String
        val supportedFocusModes: List<String>
        val previewSize: Size
        val pictureSize: Size
        val supportedPreviewSizes: List<Size>
        val supportedPictureSizes: List<Size>
        fun setPreviewSize(width: Int, height: Int)
        fun setPictureSize(width: Int, height: Int)
    }

    /**
     * Size has no equals, so sizes are always matched by comparing width and height.
     */
    class Size(val width: Int, val height: Int)

    abstract fun setPreviewDisplay(surfaceHolder: SurfaceHolder?)

    abstract fun setPreviewTexture(surfaceTexture: SurfaceTexture?)

    abstract fun startPreview()

    abstract fun stopPreview()

    // Releases the camera for other applications.
    abstract fun release()

    // Sets an object to receive preview frames from the camera.
    abstract fun setPreviewCallback(callback: PreviewCallback?)

    interface PreviewCallback {

        fun onPreviewFrame(data: ByteArray?, camera: PerfectCamera?)
    }

    // Sets the clockwise rotation angle in degrees relative to the orientation of the camera.
    abstract fun setDisplayOrientation(cameraInfo: CameraInfo?, activity: Activity?)

    // Returns the information about a camera.
    abstract val cameraInfo: CameraInfo?

    // Returns the current settings for this Camera service.
    abstract val parameters: Parameters

    abstract fun setParameters(parameters: Parameters)

    abstract fun autoFocus(callback: AutoFocusCallback)

    abstract fun takePicture(callback: PictureCallback?)

    /**
     * Try to set preview resolution / aspect ratio of preview frame
     * @param width
     * @param height
     */
    fun tryToSetPreviewAndPictureSize(width: Int, height: Int) {
        // A single size that is not supported leaves the preview size unchanged. The picture size
        // is still matched to whatever preview size is in effect.
        val sizeList = listOf(Size(width, height))
        tryToSetPreviewAndPictureSize(this, sizeList)
    }

    fun tryToSetPreviewSize(width: Int, height: Int) {
        val sizeList = listOf(Size(width, height))
        tryToSetPreviewSize(this, sizeList)
    }

    /**
     * Try to set camera preview size by iterating preferrd sizes array
     * @param preferredSizes list containing the array of preferred sizes, e.g. previewSizeList
     */
    fun tryToSetPreviewAndPictureSize(preferredSizes: List<Size>) {
        tryToSetPreviewAndPictureSize(this, preferredSizes)
    }

    fun tryToSetPreviewSize(preferredSizes: List<Size>) {
        tryToSetPreviewSize(this, preferredSizes)
    }

    fun interface AutoFocusCallback {

        fun onAutoFocus(success: Boolean, camera: PerfectCamera?)
    }

    interface PictureCallback {

        fun onPictureTaken(pictureData: ByteArray?)
    }

    class CameraInfo(val facing: PerfectCameraFacing, val orientation: Int)

    companion object {
        private const val TAG = "PfCamera"

        /**
         * Opens a camera of the given library type and facing.
         */
        fun open(
            context: Context,
            library: PerfectCameraLibrary,
            facing: PerfectCameraFacing
        ): PerfectCamera {
            Log.d(TAG, "[open] library=$library, facing=$facing")
            return when (library) {
                PerfectCameraLibrary.CAMERA_1 ->
                    PerfectCamera1.open(facing)
                PerfectCameraLibrary.CAMERA_2 -> {
                    // Camera2 keeps the application context, so an opened camera does not hold on
                    // to the calling activity.
                    val appContext = context.applicationContext
                    PerfectCamera2.open(appContext, facing)
                }
            }
        }

        // Try to set the preferred preview size or other possible sizes
        // 1. Match the preferred sizes to supported sizes
        // 2. Set picture size which has the same aspect ratio of the preview frame
        // 3. Set preview and Picture size
        private fun tryToSetPreviewAndPictureSize(camera: PerfectCamera, sizes: List<Size>) {
            val parameters = camera.parameters
            val previewSizes = parameters.supportedPreviewSizes

            // 1. Match the preferred sizes to supported sizes; the first supported one wins
            preferred@ for (size in sizes) {
                // Note the select aspect ratio of preview frame will impact the picture size
                for (s in previewSizes) {
                    if (size.width == s.width && size.height == s.height) {
                        // 2. Set preferred preview size
                        parameters.setPreviewSize(size.width, size.height)
                        // Applied right away, so the preview size read below is the one the camera
                        // accepted.
                        camera.setParameters(parameters)
                        break@preferred
                    }
                }
            }
            // Try to match or set picture size by the selected preview size
            val previewSize = parameters.previewSize
            Log.d(
                TAG,
                "Camera preview size, width=" + previewSize.width + ", height=" + previewSize.height
            )
            val pictureSizes = parameters.supportedPictureSizes
            // Kept only for the log below. If no aspect ratio matches, the current picture size
            // stays.
            var pictureSize = parameters.pictureSize

            // 2. Set picture size which has the same aspect ratio of the preview frame
            for (size in pictureSizes) {
                // The first supported picture size whose ratio is within 0.01 of the preview is
                // used. A 1280x720 preview (1.7778) accepts 1920x1080 but not 1280x960 (1.3333).
                if (Math.abs(size.width.toDouble() / size.height - previewSize.width.toDouble() / previewSize.height) < 0.01) {
                    // 3. Set supported picture size
                    parameters.setPictureSize(size.width, size.height)
                    pictureSize = parameters.pictureSize
                    break
                }
            }
            Log.d(
                TAG,
                "Camera picture size, width=" + pictureSize.width + ", height=" + pictureSize.height
            )

            // Also applies the picture size. This runs even when nothing matched, re-sending the
            // unchanged parameters.
            camera.setParameters(parameters)
        }

        /**
         * As in the method above, the first supported preferred size wins. Unlike it, the picture
         * size is never touched.
         */
        private fun tryToSetPreviewSize(camera: PerfectCamera, sizes: List<Size>) {
            val parameters = camera.parameters
            val previewSizes = parameters.supportedPreviewSizes

            // 1. Try to match the first available preferred size to supported sizes
            for (size in sizes) {
                for (s in previewSizes) {
                    if (size.width == s.width && size.height == s.height) {
                        // 2. Set preferred preview size
                        parameters.setPreviewSize(size.width, size.height)
                        camera.setParameters(parameters)
                        Log.d(
                            TAG,
                            "Camera preview size, width=" + size.width + ", height=" + size.height
                        )
                        return
                    }
                }
            }
            // No preferred size was supported, so the current preview size is kept and only
            // logged.
            val previewSize = parameters.previewSize
            Log.d(
                TAG,
                "Camera preview size, width=" + previewSize.width + ", height=" + previewSize.height
            )
        }
    }
}
