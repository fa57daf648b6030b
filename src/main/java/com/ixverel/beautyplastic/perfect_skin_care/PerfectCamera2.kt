/*
 * Wraps one Android camera2 device behind the PerfectCamera interface, giving it an older camera
 * API's style of calls: open, set parameters, start or stop preview, auto focus and take a
 * picture. open picks a camera by facing and the largest YUV size; the constructor starts a
 * background HandlerThread and opens the device asynchronously. startPreview blocks until the
 * device is open and a capture session is configured, then streams frames into an ImageReader
 * whose listener converts them to NV21 for the preview callback. Most mutable state is guarded by
 * one lock, while the last frame, the display holder and the session outputs are companion fields
 * shared across instances. takePicture either encodes the last preview frame or runs a one-shot
 * still capture in a fresh session.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.YuvImage
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.widget.Toast

import androidx.annotation.GuardedBy

import com.renvivel.common.utility.Unchecked
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableSet
import com.google.common.util.concurrent.SettableFuture
import com.google.common.util.concurrent.Uninterruptibles
import com.ixverel.beautyplastic.perfect_skin_care.PerfectCamera.Size
import com.ixverel.beautyplastic.perfect_skin_care.PerfectCameraFacing.BACK
import com.ixverel.beautyplastic.perfect_skin_care.PerfectCameraFacing.FRONT

import java.io.ByteArrayOutputStream
import java.util.Collections
import java.util.Objects.requireNonNull

/**
 * openCamera needs the CAMERA runtime permission; the caller must hold it before calling open, or
 * opening the device fails with a SecurityException.
 */
@SuppressLint("MissingPermission")
class PerfectCamera2 private constructor(builder: Builder) : PerfectCamera() {
    /**
     * Guards the device, session, reader, request builder, preview size, focus mode and callback,
     * which are touched both by caller threads and by callbacks on backgroundHandler.
     */
    private val lock = Any()

    @GuardedBy("lock")
    private var previewCallback: PerfectCamera.PreviewCallback? = null
    /**
     * Runs on backgroundHandler. Each frame is converted to NV21 and kept for takePicture before
     * the callback sees it. Frames arriving while no callback is set are released unconverted.
     */
    private val onPreviewImageAvailableListener = ImageReader.OnImageAvailableListener { reader ->
        synchronized(lock) {
            // A frame is converted only while preview is running and a callback is set; otherwise
            // it is just drained.
            if (previewCallback != null && previewImageReader != null) {
                // The reader holds at most one image, so each frame must be closed before the next
                // one can be delivered.
                val image = reader.acquireNextImage()
                val buffer = Camera2ImageUtil.toNV21(image)
                previewImageBuffer = buffer
                // The callback runs on the background thread while the lock is held, so it must
                // not wait on another thread that needs the lock.
                previewCallback?.onPreviewFrame(buffer, this)
                image.close()
            } else if (previewImageReader != null) {
                // Draining keeps the single-slot reader from stalling; when the reader is already
                // null the frame is left alone.
                reader.acquireNextImage()?.close()
            }
        }
    }

    /**
     * Objects.requireNonNull throws NullPointerException when a Builder field was never set.
     */
    private val context: Context = requireNonNull(builder.context)
    private val manager: CameraManager = requireNonNull(builder.manager)!!
    private val cameraId: String = requireNonNull(builder.cameraId)!!
    /**
     * Filled once in init and read later by setFocus, isHardwareLevelSupported and
     * Camera2Parameters.
     */
    private var characteristics: CameraCharacteristics? = null

    @GuardedBy("lock")
    private var previewImageReader: ImageReader? = null

    @GuardedBy("lock")
    private var captureSession: CameraCaptureSession? = null

    @GuardedBy("lock")
    private var previewRequestBuilder: CaptureRequest.Builder? = null

    @GuardedBy("lock")
    private var cameraDevice: CameraDevice? = null

    /**
     * Completes once: with success in onOpened, or exceptionally on disconnect or error; a later
     * setException after success returns false and leaves the success in place.
     */
    private val deviceOpened: SettableFuture<Void> = SettableFuture.create()

    @GuardedBy("lock")
    private var previewSize: Size = synchronized(lock) { requireNonNull(builder.defaultPreviewSize)!! }

    @GuardedBy("lock")
    private var focusMode: String = "auto"

    private val backgroundThread: HandlerThread = HandlerThread(HANDLE_THREAD_NAME)
    private val backgroundHandler: Handler

    init {
        // The thread must be started before its looper exists for the Handler below.
        backgroundThread.start()
        backgroundHandler = Handler(backgroundThread.looper)

        try {
            characteristics = manager.getCameraCharacteristics(cameraId)
            // Prefers "auto"; for example, modes [continuous-picture, macro] give
            // "continuous-picture", and an empty list leaves the default "auto".
            val supportedFocusMode = Camera2Parameters.buildFocusModes(characteristics!!)
            if (supportedFocusMode.isNotEmpty()) {
                synchronized(lock) {
                    focusMode = if (supportedFocusMode.contains("auto")) {
                        "auto"
                    } else {
                        supportedFocusMode[0]
                    }
                }
            }

            // Opening is asynchronous: cameraDevice stays null until onOpened runs on
            // backgroundHandler, so startPreview waits for deviceOpened before using it.
            manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    synchronized(lock) {
                        cameraDevice = camera
                    }
                    deviceOpened.set(null)
                }

                override fun onDisconnected(camera: CameraDevice) {
                    // Wakes any startPreview waiting on deviceOpened with this failure, then
                    // releases the reader and device.
                    deviceOpened.setException(IllegalStateException("camera disconnected"))
                    closeCameraDevice()
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    deviceOpened.setException(IllegalStateException("camera error $error"))
                    closeCameraDevice()
                }
            }, backgroundHandler)
        } catch (e: Throwable) {
            throw Unchecked.of(e)
        }
    }

    /**
     * Clears the callback first so the frame listener only drains frames, then closes the reader
     * and the device and nulls them so repeated calls do nothing.
     */
    private fun closeCameraDevice() {
        synchronized(lock) {
            previewCallback = null
            if (previewImageReader != null) {
                previewImageReader!!.close()
                previewImageReader = null
            }
            if (cameraDevice != null) {
                cameraDevice!!.close()
                cameraDevice = null
            }
        }
    }

    /**
     * Runs two single captures on the current preview request: first cancel any AF trigger with AF
     * off, then start a trigger in AUTO mode. startPreview must have run first, since the builder
     * and session are dereferenced with !!.
     */
    override fun autoFocus(callback: PerfectCamera.AutoFocusCallback) {
        requireNonNull(callback)
        synchronized(lock) {
            previewRequestBuilder!!.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL)
            previewRequestBuilder!!.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF)
            try {
                captureSession!!.capture(previewRequestBuilder!!.build(), null, backgroundHandler)
            } catch (e: CameraAccessException) {
                // If the cancel capture cannot be sent, the caller hears false and no trigger is
                // started.
                callback.onAutoFocus(false, this)
                Log.e(TAG, "cancel auto focus failed", e)
                return
            }
            // The same builder later feeds the repeating request, so these trigger settings are
            // undone in disableAutoFocus.
            previewRequestBuilder!!.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
            previewRequestBuilder!!.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
            previewRequestBuilder!!.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
            try {
                captureSession!!.capture(previewRequestBuilder!!.build(), object : CameraCaptureSession.CaptureCallback() {
                    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                        synchronized(lock) {
                            // Success is reported when the trigger capture completes; the AF state
                            // in the result is not inspected.
                            callback.onAutoFocus(true, this@PerfectCamera2)
                            disableAutoFocus()
                        }
                    }

                    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
                        synchronized(lock) {
                            Log.e(TAG, "do auto focus failed. reason=${failure.reason}")
                            callback.onAutoFocus(false, this@PerfectCamera2)
                            disableAutoFocus()
                        }
                    }

                    private fun disableAutoFocus() {
                        // Resets the trigger to IDLE so the repeating request sent below does not
                        // restart focus on every frame.
                        previewRequestBuilder!![CaptureRequest.CONTROL_AF_TRIGGER] = CaptureRequest.CONTROL_AF_TRIGGER_IDLE
                        // Restores the configured focus mode over the AUTO mode set for the
                        // trigger.
                        setFocus(focusMode, previewRequestBuilder)
                        try {
                            captureSession!!.setRepeatingRequest(previewRequestBuilder!!.build(), null, backgroundHandler)
                        } catch (e: CameraAccessException) {
                            Log.e(TAG, """
     disable auto focus failed
     ${e.message}
     """.trimIndent(), e)
                            Toast.makeText(context, "disable auto focus failed", Toast.LENGTH_LONG).show()
                        } catch (e: Throwable) {
                            Log.e(TAG, """
     configure camera failed with reason: 
     ${e.message}
     """.trimIndent(), e)
                            Toast.makeText(context, "configure camera failed with reason: ", Toast.LENGTH_LONG).show()
                        }
                    }
                }, backgroundHandler)
            } catch (e: CameraAccessException) {
                callback.onAutoFocus(false, this)
                Log.e(TAG, "triggerFocusAndMetering failed", e)
            }
        }
    }

    /**
     * Reads characteristics afresh on each access; a lens facing other than front or back makes
     * getPfCameraFacing throw.
     */
    override val cameraInfo: PerfectCamera.CameraInfo
        get() = try {
            val characteristics = manager.getCameraCharacteristics(cameraId)
            val lensFacing = requireNonNull(characteristics[CameraCharacteristics.LENS_FACING])
            val rotation = requireNonNull(characteristics[CameraCharacteristics.SENSOR_ORIENTATION])
            PerfectCamera.CameraInfo(getPfCameraFacing(lensFacing), rotation)
        } catch (e: Throwable) {
            throw Unchecked.of(e)
        }
    /**
     * Returns a snapshot of current size and focus mode; editing it changes nothing until it is
     * passed to setParameters.
     */
    override val parameters: PerfectCamera.Parameters
        get() = synchronized(lock) { Camera2Parameters(this) }

    /**
     * The device is closed before the thread stops so close-related callbacks can still run on the
     * handler; the shared companion fields are cleared last.
     */
    override fun release() {
        closeCameraDevice()
        stopBackgroundThread()
        previewImageBuffer = null
        holder = null
        outputs = emptyList()
    }

    /**
     * quitSafely lets already-queued messages finish, and the join waits for the thread to end
     * even if interrupted.
     */
    private fun stopBackgroundThread() {
        if (backgroundThread != null) {
            backgroundThread.quitSafely()
            Uninterruptibles.joinUninterruptibly(backgroundThread)
        }
    }

    override fun setDisplayOrientation(cameraInfo: PerfectCamera.CameraInfo?, activity: Activity?) {}
    /**
     * The new preview size only affects the reader built at the next startPreview; a focus change
     * is applied at once when a session exists.
     */
    override fun setParameters(parameter: PerfectCamera.Parameters) {
        synchronized(lock) {
            previewSize = parameter.previewSize
            val newFocusMode: String = parameter.focusMode
            // TextUtils.equals treats two nulls as equal, so an unchanged mode sends no new
            // repeating request.
            if (!TextUtils.equals(newFocusMode, focusMode)) {
                focusMode = newFocusMode
                setFocus(focusMode, previewRequestBuilder)
                if (previewRequestBuilder != null && captureSession != null) {
                    try {
                        captureSession!!.setRepeatingRequest(previewRequestBuilder!!.build(), null, backgroundHandler)
                    } catch (e: Throwable) {
                        throw Unchecked.of(e)
                    }
                }
            }
        }
    }

    override fun setPreviewCallback(callback: PerfectCamera.PreviewCallback?) {
        synchronized(lock) { previewCallback = callback }
    }

    /**
     * A null holder stops preview; a non-null holder is only stored and used by the next
     * startPreview.
     */
    override fun setPreviewDisplay(surfaceHolder: SurfaceHolder?) {
        synchronized(lock) {
            if (surfaceHolder == null) {
                this@PerfectCamera2.stopPreview()
            } else {
                holder = surfaceHolder
            }
        }
    }

    override fun setPreviewTexture(surfaceTexture: SurfaceTexture?) {}
    /**
     * Blocks the calling thread until the device is open and the session is configured, so it must
     * not run on the background thread that delivers those callbacks.
     */
    override fun startPreview() {
        try {
            val future = SettableFuture.create<Void>()
            // If opening failed, this throws with the cause from onDisconnected or onError.
            Uninterruptibles.getUninterruptibly(deviceOpened)
            synchronized(lock) {
                // maxImages of 1 is why the frame listener closes or drains every image.
                previewImageReader = ImageReader.newInstance(previewSize.width, previewSize.height, PREVIEW_IMAGE_FORMAT, 1)
                previewImageReader?.setOnImageAvailableListener(onPreviewImageAvailableListener, backgroundHandler)
                previewRequestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                previewRequestBuilder?.addTarget(previewImageReader!!.surface)

                // Without a holder only the reader receives frames; with one, both the display
                // surface and the reader are session outputs and request targets.
                if (holder == null) {
                    outputs = Collections.singletonList(previewImageReader!!.surface)
                } else {
                    val surfaceList = ArrayList<Surface>()
                    surfaceList.add(holder!!.surface)
                    surfaceList.add(previewImageReader!!.surface)
                    outputs = surfaceList
                    if (previewRequestBuilder != null) {
                        previewRequestBuilder!!.addTarget(holder!!.surface)
                    }
                }
                // The session is configured asynchronously; onConfigured runs on backgroundHandler
                // and completes the future awaited at the end.
                cameraDevice?.createCaptureSession(
                        outputs,
                        object : CameraCaptureSession.StateCallback() {
                            override fun onConfigured(session: CameraCaptureSession) {
                                synchronized(lock) {
                                    try {
                                        captureSession = session
                                        // Applies the stored focus mode before the first repeating
                                        // request, since the preview template may carry a
                                        // different AF mode.
                                        setFocus(focusMode, previewRequestBuilder)
                                        session.setRepeatingRequest(previewRequestBuilder!!.build(), null, backgroundHandler)
                                    } catch (e: CameraAccessException) {
                                        Log.e(TAG, ("configure camera failed" + e.message).trimIndent(), e)
                                        Toast.makeText(context, "configure camera failed", Toast.LENGTH_LONG).show()
                                    } catch (e: Throwable) {
                                        Log.e(TAG, ("configure camera failed with reason: " + e.message).trimIndent(), e)
                                        Toast.makeText(context, "configure camera failed with reason: ", Toast.LENGTH_LONG).show()
                                    }
                                }
                                // Completes even when starting the repeating request failed, so
                                // startPreview then returns normally with only a log and a toast.
                                future.set(null)
                            }

                            override fun onConfigureFailed(session: CameraCaptureSession) {
                                Log.e(TAG, "configure camera failed")
                                // Makes the waiting startPreview throw.
                                future.setException(
                                        IllegalStateException("configure camera failed")
                                )
                            }
                        },
                        backgroundHandler
                )
            }
            // Waits outside the lock so onConfigured can take it.
            Uninterruptibles.getUninterruptibly(future)
        } catch (e: Throwable) {
            throw Unchecked.of(e)
        }
    }

    // A LEGACY device only satisfies a LEGACY requirement; other levels are ordered.
    private fun isHardwareLevelSupported(requiredLevel: Int): Boolean {
        // Example: required LIMITED (0) on a FULL (1) device gives 0 <= 1, true; any device
        // reporting a level satisfies a LEGACY requirement, so setFocus's check passes whenever a
        // level is present.
        val deviceLevel = characteristics!![CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL]
        return if (deviceLevel == null) {
            false
        } else if (deviceLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            requiredLevel == deviceLevel
        } else {
            requiredLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY || requiredLevel <= deviceLevel
        }
    }

    /**
     * Names not listed, and a null name or builder, leave the builder's AF mode as it was.
     */
    private fun setFocus(newFocus: String?, builder: CaptureRequest.Builder?) {
        if (builder != null && newFocus != null) {
            when (newFocus) {
                "auto" -> builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
                "continuous-picture" -> builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                "continuous-video" -> builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO)
                "edof" -> builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_EDOF)
                "macro" -> builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_MACRO)
                "fixed", "infinity" -> if (isHardwareLevelSupported(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)) {
                    // With AF off, a focus distance of 0 diopters means focus at infinity.
                    builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF)
                    builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, 0.0f)
                }
            }
        }
    }

    /**
     * Keeps the camera device open so startPreview can be called again; the next start builds a
     * new reader and request.
     */
    override fun stopPreview() {
        synchronized(lock) {
            if (captureSession != null) {
                captureSession!!.close()
                captureSession = null
            }
            if (previewImageReader != null) {
                previewImageReader!!.close()
                previewImageReader = null
            }
        }
    }

    /**
     * With preview running, a callback set and a frame stored, the last frame becomes the picture;
     * otherwise a new session makes one still capture. Either way the picture is a JPEG at quality
     * 100.
     */
    override fun takePicture(callback: PerfectCamera.PictureCallback?) {
        if (previewImageBuffer != null && previewCallback != null && previewImageReader != null) {
            val yuv = YuvImage(previewImageBuffer, ImageFormat.NV21, previewImageReader!!.width, previewImageReader!!.height, null)
            val outStream = ByteArrayOutputStream()
            yuv.compressToJpeg(Rect(0, 0, previewImageReader!!.width, previewImageReader!!.height), 100, outStream)

            val res = outStream.toByteArray()
            callback?.onPictureTaken(res)

            // The first path ends the preview, so the caller must call startPreview again to
            // resume.
            stopPreview()
        } else {
            try {
                val reader = ImageReader.newInstance(previewSize?.width ?: 1, previewSize?.height ?: 1, PREVIEW_IMAGE_FORMAT, 1)
                // A new capture session on a device replaces the preview session, so preview
                // frames stop on this path as well.
                cameraDevice!!.createCaptureSession(listOf(reader.surface), object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        try {
                            val captureBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                            captureBuilder.addTarget(reader.surface)
                            // Continuous-picture AF is requested for the still regardless of the
                            // stored focus mode.
                            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                            session.capture(captureBuilder.build(), object : CameraCaptureSession.CaptureCallback() {
                                override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                                    super.onCaptureCompleted(session, request, result)

                                    // acquireNextImage returns null when no image is queued yet.
                                    val image = reader.acquireNextImage()
                                    if (image == null) {
                                        // The image can be queued after the result; finish once it arrives.
                                        reader.setOnImageAvailableListener({ onCaptureCompleted(session, request, result) }, backgroundHandler)
                                        return
                                    }
                                    val nv21 = Camera2ImageUtil.toNV21(image)

                                    val yuv = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
                                    val outStream = ByteArrayOutputStream()
                                    yuv.compressToJpeg(Rect(0, 0, image.width, image.height), 100, outStream)

                                    val bytes = outStream.toByteArray()
                                    // The NV21 bytes are encoded with the image's own width and
                                    // height, here the stored previewSize.
                                    callback?.onPictureTaken(bytes)
                                    image.close()
                                    reader.close()
                                }

                                // On failure the caller's callback is never invoked; only the
                                // reader is released.
                                override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
                                    super.onCaptureFailed(session, request, failure)
                                    Log.e(TAG, "Capture failed: $failure")
                                    reader.close()
                                }
                            }, backgroundHandler)
                        } catch (e: CameraAccessException) {
                            Log.e(TAG, "Error capturing image: ${e.message}")
                            reader.close()
                        }
                    }

                    // Configuration failure likewise leaves the callback uninvoked.
                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        Log.e(TAG, "Failed to configure capture session")
                        reader.close()
                    }
                }, backgroundHandler)
            } catch (e: CameraAccessException) {
                Log.e(TAG, "Error creating capture session: ${e.message}")
            }
        }
    }

    /**
     * Setters return the builder for chaining; build does no checks itself, and the constructor
     * rejects a missing manager, camera ID or size.
     */
    class Builder(val context: Context) {
        var manager: CameraManager? = null
        var cameraId: String? = null
        var defaultPreviewSize: Size? = null
        fun setCameraManager(manager: CameraManager): Builder {
            this.manager = manager
            return this
        }

        fun setCameraId(cameraId: String): Builder {
            this.cameraId = cameraId
            return this
        }

        fun setDefaultPreviewSize(defaultPreviewSize: Size): Builder {
            this.defaultPreviewSize = defaultPreviewSize
            return this
        }

        fun build(): PerfectCamera2 {
            return PerfectCamera2(this)
        }

    }

    /**
     * Example: 1920x1080 (2,073,600) against 1280x720 (921,600) gives signum of a positive
     * difference, 1, so the first is larger.
     */
    private class CompareSizesByArea : Comparator<android.util.Size> {
        override fun compare(lhs: android.util.Size, rhs: android.util.Size) =
            // We cast here to ensure the multiplications won't overflow
            java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
    }

    /**
     * Copies the camera's current size and focus mode on creation and lists the YUV output sizes
     * as both preview and picture choices.
     */
    class Camera2Parameters(perfectCamera2: PerfectCamera2) : PerfectCamera.Parameters {
        override var previewSize = Size(0, 0)
        private var previewSizes: List<Size>
        override var focusMode = "auto"
        /**
         * Computed once per snapshot from the camera's AF modes.
         */
        override val supportedFocusModes: List<String> = buildFocusModes(perfectCamera2.characteristics!!)

        init {
            // init preview size candidates
            val streamConfigurationMap = perfectCamera2.characteristics!![CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
            // Only sizes for the YUV format used by the preview reader are offered.
            val outputs = requireNonNull(streamConfigurationMap)!!.getOutputSizes(PREVIEW_IMAGE_FORMAT)
            previewSizes = outputs.toList().map { size: android.util.Size ->
                Size(size.width, size.height)
            }

            // init preview size
            previewSize = Size(perfectCamera2.previewSize.width, perfectCamera2.previewSize.height)
            focusMode = perfectCamera2.focusMode
        }

        /**
         * Picture and preview size are the same value, so setPictureSize and setPreviewSize are
         * interchangeable.
         */
        override val pictureSize: Size
            get() = previewSize

        override fun setPictureSize(width: Int, height: Int) {
            previewSize = Size(width, height)
        }

        override fun setPreviewSize(width: Int, height: Int) {
            previewSize = Size(width, height)
        }

        override val supportedPictureSizes: List<Size>
            get() = previewSizes

        override val supportedPreviewSizes: List<Size>
            get() = previewSizes

        companion object {
            /**
             * Maps each advertised AF mode to its name; OFF becomes "infinity", other values are
             * dropped, and a null mode array gives an empty list. The set removes duplicates while
             * keeping the first-seen order.
             */
            fun buildFocusModes(characteristics: CameraCharacteristics): List<String> {
                val focusModes = ImmutableSet.builder<String>()
                characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)?.forEach { mode ->
                    when (mode) {
                        CaptureRequest.CONTROL_AF_MODE_AUTO -> focusModes.add("auto")
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE -> focusModes.add("continuous-picture")
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO -> focusModes.add("continuous-video")
                        CaptureRequest.CONTROL_AF_MODE_EDOF -> focusModes.add("edof")
                        CaptureRequest.CONTROL_AF_MODE_MACRO -> focusModes.add("macro")
                        CaptureRequest.CONTROL_AF_MODE_OFF -> focusModes.add("infinity")
                    }
                }
                // The copy keeps the set's order, so index 0 in init is the first mapped mode the
                // camera lists.
                return ImmutableList.copyOf(focusModes.build())
            }
        }
    }

    companion object {
        private const val TAG = "PerfectCamera2"
        private const val HANDLE_THREAD_NAME = "Camera2Background"
        /**
         * Only front and back lenses map; any other facing yields null and is skipped in
         * createBuilder.
         */
        private val CAMERA_FACING_MAPPING_TABLE: Map<Int?, PerfectCameraFacing?> = hashMapOf<Int?, PerfectCameraFacing?>(
            CameraMetadata.LENS_FACING_FRONT to FRONT,
            CameraMetadata.LENS_FACING_BACK to BACK
        )
        /**
         * One format serves the preview reader, the still-capture reader and the size lists, so
         * toNV21 always receives YUV_420_888 images.
         */
        private const val PREVIEW_IMAGE_FORMAT = ImageFormat.YUV_420_888
        /**
         * These companion fields are shared by every instance. The last preview frame, the holder
         * and the session outputs are cleared in release() so they do not carry over to the next
         * camera opened.
         */
        private var previewImageBuffer: ByteArray? = null
        /**
         * Set by setPreviewDisplay and read by startPreview to add the display surface.
         */
        private var holder: SurfaceHolder? = null
        /**
         * The surface list of the most recent session, rebuilt on each startPreview.
         */
        private var outputs: List<Surface> = emptyList()

        /**
         * Walks camera IDs in the order the manager lists them and returns a builder for the first
         * one with the wanted facing and a stream configuration map, defaulting preview to its
         * largest YUV size by area.
         */
        private fun createBuilder(context: Context, facing: PerfectCameraFacing): Builder {
            try {
                val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                val cameraList = manager.cameraIdList

                for (cameraId in cameraList) {
                    val characteristics = manager.getCameraCharacteristics(cameraId)
                    val _facing = CAMERA_FACING_MAPPING_TABLE[characteristics[CameraCharacteristics.LENS_FACING]]

                    // Cameras with an unmapped or different facing are skipped.
                    if (_facing == null || _facing != facing) {
                        continue
                    }

                    val map = characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]

                    if (map == null) {
                        continue
                    } else {
                        val largest = Collections.max(
                                map.getOutputSizes(PREVIEW_IMAGE_FORMAT).toList(),
                                CompareSizesByArea()
                        )
                        return Builder(context)
                                .setCameraManager(manager)
                                .setCameraId(cameraId)
                                .setDefaultPreviewSize(
                                        Size(largest.width, largest.height)
                                )
                    }
                }
                // Reached when no camera both matched the facing and had a stream map.
                throw IllegalStateException("Can't find available camera for facing $facing")
            } catch (e: Throwable) {
                throw Unchecked.of(e)
            }
        }

        /**
         * Unlike the mapping table, this throws for any facing other than front or back.
         */
        private fun getPfCameraFacing(cameraFacing: Int?) = when (cameraFacing) {
                CameraCharacteristics.LENS_FACING_FRONT -> FRONT
                CameraCharacteristics.LENS_FACING_BACK -> BACK
                else -> throw IllegalArgumentException("Only supports front and back camera.")
        }

        /**
         * Returns as soon as opening is requested; the device is not usable until startPreview's
         * wait on deviceOpened succeeds.
         */
        fun open(context: Context, facing: PerfectCameraFacing): PerfectCamera2 {
            return createBuilder(context, facing).build()
        }
    }
}
