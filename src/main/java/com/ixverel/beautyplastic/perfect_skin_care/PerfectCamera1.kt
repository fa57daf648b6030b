/*
 * Adapts the legacy android.hardware.Camera API to the PerfectCamera abstraction. The companion's
 * open picks the first camera with the requested facing, or id 0 if none matches, and the
 * constructor opens it once. Most methods then forward to that single Camera handle. Settings
 * travel as Camera1Parameters: it maps focus modes through FOCUS_MODE_MAPPING and turns sizes into
 * PerfectCamera.Size, and edits take effect only when setParameters passes the wrapped object
 * back. Callbacks are wrapped so listeners receive this wrapper rather than the raw Camera.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.app.Activity
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.text.TextUtils
import android.util.Pair
import android.view.Surface
import android.view.SurfaceHolder
import androidx.compose.runtime.internal.StabilityInferred
import com.renvivel.common.utility.Unchecked
import com.google.common.collect.FluentIterable
import com.google.common.collect.ImmutableList
import java.util.Objects

@StabilityInferred(parameters = 0)
class PerfectCamera1 private constructor(private val cameraId: Int) : PerfectCamera() {
    /**
     * Holds a Camera.Parameters copy. Setting values only changes this copy, and the device sees
     * them only after it is passed to setParameters.
     */
    class Camera1Parameters(val parameters: Camera.Parameters) : Parameters {
        override var focusMode: String
            get() {
                return parameters.getFocusMode()
            }
            set(value) {
                // Searches the mapping by value to find the platform key. A value not in the map
                // is ignored, so the focus mode stays as it was. The getter returns the platform
                // string without mapping it.
                for (entry in FOCUS_MODE_MAPPING.entries) {
                    if (value == entry.value) {
                        parameters.setFocusMode(entry.key)
                        break
                    }
                }
            }

        override val pictureSize: PerfectCamera.Size get() {
            val size: Camera.Size = parameters.getPictureSize()
            return PerfectCamera.Size(size.width, size.height)
        }

        override val previewSize: PerfectCamera.Size get() {
            val size: Camera.Size = parameters.getPreviewSize()
            return PerfectCamera.Size(size.width, size.height)
        }

        override val supportedFocusModes: List<String> get() {
            val supportedFocusModes: ImmutableList.Builder<String> = ImmutableList.builder<String>()
            for (mode: String? in parameters.supportedFocusModes) {
                // A mode the mapping doesn't know gives null, which TextUtils.isEmpty treats as
                // empty, so such modes are left out of the result.
                val mappedMode: String? = FOCUS_MODE_MAPPING.get(mode)
                if (!TextUtils.isEmpty(mappedMode)) {
                    supportedFocusModes.add(mappedMode)
                }
            }
            return supportedFocusModes.build()
        }

        override val supportedPictureSizes: List<PerfectCamera.Size> get() {
            // Copies each Camera.Size into a PerfectCamera.Size. The !! means the list must not
            // hold null elements.
            return FluentIterable.from<Camera.Size>(
                parameters.getSupportedPictureSizes()
            )
                .transform { size -> PerfectCamera.Size(size!!.width, size.height) }
                .toList()
        }

        override val supportedPreviewSizes: List<PerfectCamera.Size> get() {
            return FluentIterable.from<Camera.Size>(
                parameters.getSupportedPreviewSizes()
            )
                .transform { size -> PerfectCamera.Size(size!!.width, size.height) }
                .toList()
        }

        override fun setPictureSize(width: Int, height: Int) {
            parameters.setPictureSize(width, height)
        }

        override fun setPreviewSize(width: Int, height: Int) {
            parameters.setPreviewSize(width, height)
        }
    }

    /**
     * Opened once in init and never replaced. requireNonNull makes construction throw if
     * Camera.open returns null.
     */
    private val camera: Camera

    init {
        this.camera = Objects.requireNonNull(Camera.open(cameraId))
    }

    /**
     * Focuses on a 200x200 square at the centre of the camera's -1000..1000 area coordinates, at
     * the highest weight of 1000. It switches to auto mode for the scan and puts the earlier mode
     * back when the callback fires.
     */
    override fun autoFocus(callback: AutoFocusCallback) {
        val parameters = camera.getParameters()
        val focusAreas: List<Camera.Area> = listOf(
            Camera.Area(
                Rect(-100, -100, 100, 100), 1000
            )
        )
        val originalMode: String = parameters.getFocusMode()
        parameters.setFocusAreas(focusAreas)
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO)
        camera.setParameters(parameters)
        camera.autoFocus(object : Camera.AutoFocusCallback {
            override fun onAutoFocus(success: Boolean, camera: Camera) {
                // The caller is notified before the mode is restored, so parameters read inside
                // the caller's callback still show auto mode.
                callback.onAutoFocus(success, this@PerfectCamera1)
                val parameters = camera.getParameters()
                parameters.setFocusMode(originalMode)
                camera.setParameters(parameters)
            }
        })
    }

    /**
     * Queried afresh on each access. A facing that is neither front nor back throws
     * IllegalArgumentException, which is rethrown through Unchecked.of.
     */
    override val cameraInfo: CameraInfo
        get() {
            try {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(cameraId, info)
                return PerfectCamera.CameraInfo(getPfCameraFacing(info.facing), info.orientation)
            } catch (t: Throwable) {
                throw Unchecked.of(t)
            }
        }

    /**
     * Each access returns a new copy. The caller must change that copy and hand the same object to
     * setParameters.
     */
    override val parameters: Parameters
        get() = Camera1Parameters(camera.getParameters())

    override fun release() {
        camera.release()
    }

    override fun setDisplayOrientation(cameraInfo: CameraInfo?, activity: Activity?) {
        // With a null activity or an unknown rotation, degrees stays 0.
        val rotation = (activity?.getWindowManager()?.getDefaultDisplay())?.getRotation()
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
            else -> {}
        }

        var result = 0
        // If cameraInfo is null, result stays 0.
        if (cameraInfo != null && cameraInfo.facing == PerfectCameraFacing.FRONT) {
            // Example: orientation 270 with rotation 0 gives (360 - 270) % 360 = 90, and
            // orientation 270 with rotation 90 gives (360 - 0) % 360 = 0.
            result = (360 - (cameraInfo.orientation + degrees) % 360) % 360 // compensate the mirror
        } else if (cameraInfo != null && cameraInfo.facing == PerfectCameraFacing.BACK) {
            // Example: orientation 90 with rotation 270 gives (90 - 270 + 360) % 360 = 180.
            result = (cameraInfo.orientation - degrees + 360) % 360
        }
        camera.setDisplayOrientation(result)
    }

    override fun setParameters(parameter: Parameters) {
        // Throws ClassCastException for any Parameters that isn't a Camera1Parameters.
        camera.setParameters((parameter as Camera1Parameters).parameters)
    }

    override fun setPreviewCallback(callback: PreviewCallback?) {
        if (callback == null) {
            camera.setPreviewCallback(null)
        } else {
            // Passes each frame's bytes along with this wrapper in place of the raw Camera.
            camera.setPreviewCallback(Camera.PreviewCallback { data, camera ->
                callback.onPreviewFrame(
                    data,
                    this@PerfectCamera1
                )
            })
        }
    }

    override fun setPreviewDisplay(surfaceHolder: SurfaceHolder?) {
        try {
            // Checked exceptions such as IOException are turned into unchecked ones through
            // Unchecked.of.
            camera.setPreviewDisplay(surfaceHolder)
        } catch (t: Throwable) {
            throw Unchecked.of(t)
        }
    }

    override fun setPreviewTexture(surfaceTexture: SurfaceTexture?) {
        try {
            camera.setPreviewTexture(surfaceTexture)
        } catch (t: Throwable) {
            throw Unchecked.of(t)
        }
    }

    override fun startPreview() {
        camera.startPreview()
    }

    override fun stopPreview() {
        // The callback is cleared first, so no frames are delivered during or after stopping.
        camera.setPreviewCallback(null)
        camera.stopPreview()
    }

    override fun takePicture(callback: PictureCallback?) {
        // Only the JPEG callback is set. Preview stops after a capture, so it is started again
        // once the data has been delivered.
        camera.takePicture(null, null, null, Camera.PictureCallback { data, camera ->
            callback?.onPictureTaken(data)
            camera.startPreview()
        })
    }

    companion object {
        private const val TAG = "PfCamera1"

        /**
         * Used only by getCameraInfoPair. getPfCameraFacing maps the same two constants with a
         * when instead.
         */
        private val CAMERA_FACING_MAPPING_TABLE = mapOf(
            Camera.CameraInfo.CAMERA_FACING_FRONT to PerfectCameraFacing.FRONT,
            Camera.CameraInfo.CAMERA_FACING_BACK to PerfectCameraFacing.BACK
        )

        private val FOCUS_MODE_MAPPING = mapOf(
            Camera.Parameters.FOCUS_MODE_AUTO to "auto",
            Camera.Parameters.FOCUS_MODE_INFINITY to "infinity",
            Camera.Parameters.FOCUS_MODE_MACRO to "macro",
            Camera.Parameters.FOCUS_MODE_FIXED to "fixed",
            Camera.Parameters.FOCUS_MODE_EDOF to "edof",
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO to "continuous-video",
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE to "continuous-picture"
        )

        private fun getPfCameraFacing(cameraFacing: Int): PerfectCameraFacing {
            return when (cameraFacing) {
                Camera.CameraInfo.CAMERA_FACING_FRONT -> PerfectCameraFacing.FRONT
                Camera.CameraInfo.CAMERA_FACING_BACK -> PerfectCameraFacing.BACK
                else -> throw IllegalArgumentException("Only supports front and back camera.")
            }
        }

        /**
         * Checks ids from 0 to count - 1 and returns the first one whose facing matches, reusing a
         * single CameraInfo object. Throws if the device has no cameras, and returns null if no
         * camera matches.
         */
        private fun getCameraInfoPair(perfectCameraFacingInfo: PerfectCameraFacing): Pair<Camera.CameraInfo, Int>? {
            val cameraInfo = Camera.CameraInfo()
            val cameraCount = Camera.getNumberOfCameras()
            if (cameraCount == 0) {
                throw RuntimeException("No physical camera can be used.")
            }

            for (i in 0..<cameraCount) {
                Camera.getCameraInfo(i, cameraInfo)
                if (CAMERA_FACING_MAPPING_TABLE.get(cameraInfo.facing) == perfectCameraFacingInfo) {
                    return Pair<Camera.CameraInfo, Int>(cameraInfo, i)
                }
            }
            return null
        }

        private fun getCameraIdImpl(perfectCameraFacingInfo: PerfectCameraFacing): Int {
            val result = getCameraInfoPair(perfectCameraFacingInfo)
            // If nothing matches it falls back to id 0, so asking for FRONT on a device with only
            // a back camera opens the back camera.
            return if (result == null) 0 else result.second
        }

        /**
         * Throws if Camera.open fails, for example when the camera is already in use.
         */
        fun open(facing: PerfectCameraFacing): PerfectCamera1 {
            val cameraId = getCameraIdImpl(facing)
            return PerfectCamera1(cameraId)
        }
    }
}
