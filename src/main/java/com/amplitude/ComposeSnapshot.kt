/*
 * Records a composition's draw-modifier nodes into Picture objects at 0.4 scale during
 * construction. Later, render composites those pictures at their parent offsets into one image and
 * stores the encoded string. While walking the nodes in order, the constructor multiplies a
 * running alpha through nodes that have no draw modifier, so each later drawing node's scope alpha
 * includes it. Each render call consumes the pictures, so later calls return the stored string, or
 * null.
 */
package com.amplitude

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.HardwareRenderer
import android.graphics.Picture
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.hardware.HardwareBuffer
import android.media.Image
import android.media.ImageReader
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.ui.layout.boundsInParent

internal class ComposeSnapshot(
    compositionData: CompositionData,
    logger: DelegatingLogger
) : NodeNameResolver {
    val key: String = compositionData.nodeName

    private val width = compositionData.width
    private val height = compositionData.height
    private val offset = compositionData.offset

    /**
     * Example: a 1000 by 500 composition gives scaledWidth 400 and scaledHeight 200, and each
     * Picture is recorded at 0.4 of its node's bounds.
     */
    private val downscaleFactor = 0.4f
    private val scaledWidth = (width * downscaleFactor).toInt()
    private val scaledHeight = (height * downscaleFactor).toInt()
    private val pictures = ArrayList<PositionedPicture>()
    /**
     * Holds the result of the first successful encode; render never re-encodes once it is set.
     */
    private var encodedImage: String? = null

    init {
        // Very small sizes truncate to zero (width 2 gives 0.8, so 0). When that happens no
        // picture is recorded, and render returns null.
        if (scaledWidth > 0 && scaledHeight > 0) {
            // This value is mutated across iterations, so node order matters: only nodes earlier
            // in the list affect a drawing node's alpha.
            var baseAlpha = compositionData.contentAlpha

            compositionData.nodes.forEach { node ->
                if (node.drawModifierNode != null) {
                    val rect = node.modifierData.a.a().boundsInParent()
                    val modifiedWidth = ((rect.right - rect.left) * downscaleFactor).toInt()
                    val modifiedHeight = ((rect.bottom - rect.top) * downscaleFactor).toInt()

                    // Record to scaled dimensions
                    val picture = Picture()
                    // Both branches record into the same Picture; the masked branch routes drawing
                    // through CanvasDrawer first.
                    val canvas = if (compositionData.isNodeMasked) {
                        CanvasDrawer(picture.beginRecording(modifiedWidth, modifiedHeight))
                    } else {
                        picture.beginRecording(modifiedWidth, modifiedHeight)
                    }
                    val canvasUnit = androidx.compose.ui.graphics.Canvas(canvas)
                    val drawScope = ReplayContentDrawScope(
                        ReplayDrawParams(
                            density = compositionData.density,
                            layoutDirection = compositionData.layoutDirection,
                            canvas = canvasUnit,
                            size = rect.size
                        )
                    )
                    // Example: content alpha 0.5 after a preceding non-drawing node contributing
                    // 0.5 gives this node 0.25 times its own alpha.
                    drawScope.alpha *= baseAlpha

                    // Scale the canvas to downscale content
                    canvasUnit.scale(downscaleFactor, downscaleFactor)

                    // A failing draw is logged instead of thrown, so the picture is still ended
                    // and kept with whatever was drawn before the failure.
                    try {
                        with(node.drawModifierNode) { drawScope.draw() }
                    } catch (e: Exception) {
                        logger.errorLazy(DrawFailedMessage(e))
                    }
                    picture.endRecording()
                    // Store with original offset for correct placement
                    pictures += PositionedPicture(picture, rect.topLeft)
                } else {
                    // A null value counts as 1, leaving the running alpha unchanged.
                    baseAlpha *= node.modifierData.d?.a() ?: 1f
                }
            }
        }
    }

    override fun render(
        viewCache: SessionReplayPixelCopier,
        logger: DelegatingLogger
    ): String? {
        // Declared outside the try so the catch block can erase and return the pooled bitmap.
        var bitmap: Bitmap? = null
        try {
            if (encodedImage == null && pictures.isNotEmpty()) {
                // The SDK check runs first, so requiresHardwareAcceleration is only called on
                // Android Q and later, where it exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    pictures.any { it.picture.requiresHardwareAcceleration() }
                ) {
                    logger.debugLazy(HardwareAccelerationMessage(this))
                    renderToHardwareBuffer()
                } else {
                    logger.debugLazy(SoftwareRenderMessage(this))
                    // The bitmap comes from the copier's pool at the scaled size and is released
                    // back after use.
                    val softwareBitmap = viewCache.obtainBitmap(scaledWidth, scaledHeight)
                    bitmap = softwareBitmap
                    val canvas = Canvas(softwareBitmap)
                    pictures.forEach { positioned ->
                        val checkpoint = canvas.save()
                        // Save and restore around each picture keep translations from accumulating
                        // across pictures.
                        try {
                            // Example: a node at (50, 100) in a composition offset by (10, 20) is
                            // drawn at (24, 48) on the scaled bitmap.
                            val translation = (positioned.offset + offset) * downscaleFactor
                            // The x and y of the offset
                            canvas.translate(
                                translation.x,
                                translation.y
                            )
                            canvas.drawPicture(positioned.picture)
                        } finally {
                            canvas.restoreToCount(checkpoint)
                        }
                    }
                    encodedImage = BitmapEncoder.encode(softwareBitmap)
                    // Clears the pixels after encoding so the pooled bitmap goes back empty.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                }
            }
        } catch (e: Throwable) {
            // The nested finally cleans up the pictures and the bitmap even if logging itself
            // throws.
            try {
                logger.errorWithThrowable(e, RenderFailedMessage)
            } finally {
                pictures.clear()
                bitmap?.let {
                    it.eraseColor(Color.TRANSPARENT)
                    viewCache.bitmapPool.release(it)
                }
            }
            // Returns a string stored by an earlier call, or null, since this failed call stored
            // nothing.
            return encodedImage
        }
        // Clearing here makes later calls skip rendering and return only the cached value.
        pictures.clear()
        if (bitmap != null) {
            viewCache.bitmapPool.release(bitmap)
        }
        return encodedImage
    }

    /**
     * Draws the same translated pictures into a RenderNode and renders it through a
     * HardwareRenderer into an ImageReader. It then wraps the resulting hardware buffer as a
     * Bitmap for encoding. Any failure throws to render's catch block.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun renderToHardwareBuffer() {
        val renderNode = android.graphics.RenderNode(key)
        renderNode.setPosition(0, 0, scaledWidth, scaledHeight)

        val renderCanvas = renderNode.beginRecording()
        pictures.forEach { positioned ->
            val checkpoint = renderCanvas.save()
            try {
                val translation = (positioned.offset + offset) * downscaleFactor
                // The x and y of the offset
                renderCanvas.translate(
                    translation.x,
                    translation.y
                )
                renderCanvas.drawPicture(positioned.picture)
            } finally {
                renderCanvas.restoreToCount(checkpoint)
            }
        }
        renderNode.endRecording()

        var imageReader: ImageReader? = null
        var renderer: HardwareRenderer? = null
        var image: Image? = null
        var hardwareBuffer: HardwareBuffer? = null
        try {
            // Only one image is needed, so the reader allows a single buffer, usable both as GPU
            // output and as a sampled image.
            val reader = ImageReader.newInstance(
                scaledWidth, scaledHeight, PixelFormat.RGBA_8888, 1,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE.toLong() or
                    HardwareBuffer.USAGE_GPU_COLOR_OUTPUT.toLong()
            )
            imageReader = reader
            renderer = HardwareRenderer().apply {
                setSurface(reader.surface)
                setContentRoot(renderNode)
            }

            // Waiting for present makes the frame available before acquireNextImage is called.
            val frameBuilder = renderer.createRenderRequest()
                .setWaitForPresent(true)
            frameBuilder.syncAndDraw()

            image = reader.acquireNextImage()
                ?: throw RuntimeException("No Image")
            hardwareBuffer = image.hardwareBuffer
                ?: throw RuntimeException("No HardwareBuffer")

            val bitmap = Bitmap.wrapHardwareBuffer(hardwareBuffer, null)
                ?: throw RuntimeException("Create Bitmap Failed")
            encodedImage = BitmapEncoder.encode(bitmap)
        } finally {
            hardwareBuffer?.close()
            image?.close()
            renderer?.destroy()
            imageReader?.close()
            renderNode.discardDisplayList()
        }
    }
}
