/*
 * Captures one Android view when constructed and later turns that capture into base64 text. The
 * init block scales the view down and either records its drawing into a Picture or, for
 * TextureView and SurfaceView, starts an asynchronous PixelCopy. That copy's callback on
 * copyThread stores the result in cachedBitmap. toBase64 draws the capture into a pooled bitmap,
 * encodes it once, keeps the text, and on every call returns the bitmap to bitmapPool and drops
 * the Picture.
 */
package com.amplitude

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.graphics.PorterDuff
import android.os.Handler
import android.view.PixelCopy
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import kotlin.math.max
import kotlin.time.TimeSource

internal class ViewBitmapRenderer(
    view: View,
    logger: DelegatingLogger,
    recordCanvasDrawing: Boolean,
    viewCache: SessionReplayPixelCopier,
) : NodeNameResolver {
    private val createdAtMillis: Long = System.currentTimeMillis()
    /**
     * Output size is the view's size times the scale factor, truncated toward zero.
     */
    private val scaledWidth: Int
    private val scaledHeight: Int
    private var renderDurationMs: Long = 1000L
    /**
     * Drawing recorded in init; toBase64 replays it at most once and then clears it.
     */
    private var recordedPicture: Picture? = null
    /**
     * Filled by a successful PixelCopy callback or briefly inside toBase64, and always returned to
     * bitmapPool and cleared in toBase64's finally block.
     */
    private var cachedBitmap: Bitmap? = null
    /**
     * Encoded result; once it is set, later toBase64 calls return it without drawing again.
     */
    private var base64Data: String? = null
    private var viewType: ViewType? = null

    init {
        val originalWidth = view.width
        val originalHeight = view.height
        val isViewGroup = view is ViewGroup
        // Containers, images and surface-backed views use quarter scale and other views use half.
        // For example, a 400x200 ViewGroup becomes 100x50, while a 400x200 TextView becomes
        // 200x100.
        val scaleFactor = if (isViewGroup || view is ImageView || view is TextureView || view is SurfaceView) {
            0.25f
        } else {
            0.5f
        }
        scaledWidth = (view.width * scaleFactor).toInt()
        scaledHeight = (view.height * scaleFactor).toInt()

        // A zero result in either dimension skips all capture, so toBase64 returns null. For
        // example, a ViewGroup 3 px wide gives 3 * 0.25 = 0.75, which truncates to 0.
        if (scaledWidth > 0 && scaledHeight > 0) {
            if (isViewGroup) {
                viewType = ViewType.VIEW_GROUP
                // Only the group's background drawable is recorded, not its children; a group with
                // no background records nothing.
                val background = (view as ViewGroup).background
                if (background != null) {
                    val start = TimeSource.Monotonic.markNow()
                    val picture = Picture()
                    // The Picture is sized to the scaled bounds and its canvas is scaled, so the
                    // background's full-size drawing fits the smaller frame.
                    val canvas = picture.beginRecording(scaledWidth, scaledHeight).apply {
                        scale(scaleFactor, scaleFactor)
                    }
                    background.draw(canvas)
                    picture.endRecording()
                    recordedPicture = picture
                    // For example, 3 ms of recording gives 3000, and 0 ms gives 1000.
                    val tp = start.elapsedNow().inWholeMilliseconds
                    val lng = 1000
                    // Recording time scaled by 1000, never below 1000
                    renderDurationMs = (tp * lng).coerceIn(lng.toLong(), max(tp, lng.toLong()) * lng)
                }
            } else if (view is TextureView) {
                viewType = ViewType.TEXTURE_VIEW
                // When recordCanvasDrawing is on, TextureView and SurfaceView get a viewType but
                // no capture, so toBase64 returns null for them.
                if (!recordCanvasDrawing) {
                    copyTextureView(view, viewCache, logger)
                }
            } else if (view is SurfaceView) {
                viewType = ViewType.SURFACE_VIEW
                if (!recordCanvasDrawing) {
                    copySurfaceView(view, viewCache, logger)
                }
            } else if (recordCanvasDrawing) {
                viewType = ViewType.BASIC_VIEW
                // The Picture keeps the unscaled size while the scale goes on the CanvasDrawer's
                // delegate, and the view draws into the CanvasDrawer rather than the raw canvas.
                recordedPicture = Picture().apply {
                    val canvas = beginRecording(originalWidth, originalHeight)
                    val drawer = CanvasDrawer(canvas)
                    drawer.delegate.scale(scaleFactor, scaleFactor)
                    view.draw(drawer)
                    endRecording()
                }
            } else {
                viewType = ViewType.BASIC_VIEW
                recordedPicture = Picture().apply {
                    beginRecording(originalWidth, originalHeight).apply {
                        scale(scaleFactor, scaleFactor)
                        view.draw(this)
                    }
                    endRecording()
                }
            }
        }
    }

    /**
     * Wraps the SurfaceTexture in a new Surface and asks PixelCopy to copy it, scaled to fit, into
     * a pooled bitmap of the scaled size. The result arrives on copyThread, where
     * onTextureViewCopied stores the bitmap and releases this Surface.
     */
    private fun copyTextureView(view: TextureView, viewCache: SessionReplayPixelCopier, logger: DelegatingLogger) {
        if (view.isAvailable) {
            logger.delegate?.debug("TextureView is available, proceeding with screenshot")
            val surface = Surface(view.surfaceTexture)
            val textureBitmap = viewCache.obtainBitmap(scaledWidth, scaledHeight)
            PixelCopy.request(
                surface, textureBitmap,
                { copyResultCode ->
                    onTextureViewCopied(
                        surface = surface,
                        renderer = this,
                        textureBitmap = textureBitmap,
                        logger = logger,
                        viewCache = viewCache,
                        copyResult = copyResultCode,
                    )
                },
                Handler(viewCache.copyThread.looper)
            )
        } else {
            logger.delegate?.warn("AndroidViewBitmapRendering: TextureView is not available, skipping screenshot")
        }
    }

    /**
     * Copies the holder's own Surface the same way; the callback does not release it, and an
     * invalid Surface is only logged.
     */
    private fun copySurfaceView(view: SurfaceView, viewCache: SessionReplayPixelCopier, logger: DelegatingLogger) {
        val surface = view.holder.surface
        if (surface.isValid) {
            val surfaceBitmap = viewCache.obtainBitmap(scaledWidth, scaledHeight)
            PixelCopy.request(
                surface, surfaceBitmap,
                { copyResultCode ->
                    onSurfaceViewCopied(
                        renderer = this,
                        surfaceBitmap = surfaceBitmap,
                        logger = logger,
                        viewCache = viewCache,
                        copyResult = copyResultCode,
                    )
                },
                Handler(viewCache.copyThread.looper)
            )
        } else {
            logger.delegate?.warn(
                "AndroidViewBitmapRendering: SurfaceView holder surface is not valid, skipping screenshot"
            )
        }
    }

    /**
     * Draws the recorded Picture onto the copied bitmap if a copy arrived, or onto a fresh pooled
     * bitmap otherwise, then encodes the result and stores it.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun toBase64(viewCache: SessionReplayPixelCopier, logger: DelegatingLogger): String? {
        try {
            // If there is nothing to draw yet, for example because a PixelCopy is still pending,
            // this skips to finally and returns null. A later call then picks up the copied
            // bitmap.
            if (base64Data == null && (cachedBitmap != null || recordedPicture != null)) {
                @Suppress("AVOID_EAGER_LAZY_LOG")
                logger.debugLazy(ViewBase64LogMessage(this))
                val output = cachedBitmap ?: viewCache.obtainBitmap(scaledWidth, scaledHeight)
                val canvas = Canvas(output)
                if (recordedPicture != null) {
                    recordedPicture!!.draw(canvas)
                }
                val base64Data = BitmapEncoder.encode(output)
                this.base64Data = base64Data
                // Clears the bitmap after encoding so that it goes back to the pool transparent.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                cachedBitmap = output
            }
        } catch (e: Throwable) {
            // Errors are logged rather than thrown, so base64Data keeps its previous value.
            logger.errorWithThrowable(e, BitmapRenderingErrorMessage)
        } finally {
            // Runs on both success and failure, so each copied bitmap goes back to the pool and
            // each Picture is replayed at most once.
            cachedBitmap?.let {
                viewCache.bitmapPool.value.put(it)
            }
            cachedBitmap = null
            recordedPicture = null
        }
        return base64Data
    }

    companion object {
        private fun onTextureViewCopied(
            surface: Surface,
            renderer: ViewBitmapRenderer,
            textureBitmap: Bitmap,
            logger: DelegatingLogger,
            viewCache: SessionReplayPixelCopier,
            copyResult: Int,
        ) {
            // Released first, whatever the result, because copyTextureView created this Surface.
            surface.release()
            if (copyResult == PixelCopy.SUCCESS) {
                renderer.cachedBitmap = textureBitmap
                logger.debug("AndroidViewBitmapRendering: Successfully copied texture view to bitmap $renderer")
            } else {
                // A failed copy puts the bitmap back in the pool and leaves cachedBitmap unset, so
                // toBase64 has nothing to encode.
                viewCache.bitmapPool.value.put(textureBitmap)
                logger.error("AndroidViewBitmapRendering: Failed to copy texture view to bitmap: $copyResult")
            }
        }

        private fun onSurfaceViewCopied(
            renderer: ViewBitmapRenderer,
            surfaceBitmap: Bitmap,
            logger: DelegatingLogger,
            viewCache: SessionReplayPixelCopier,
            copyResult: Int,
        ) {
            if (copyResult == PixelCopy.SUCCESS) {
                renderer.cachedBitmap = surfaceBitmap
                logger.delegate?.debug("AndroidViewBitmapRendering: Successfully copied surface view to bitmap")
            } else {
                viewCache.bitmapPool.value.put(surfaceBitmap)
                logger.error("AndroidViewBitmapRendering: Failed to copy surface view to bitmap: $copyResult")
            }
        }
    }
}
