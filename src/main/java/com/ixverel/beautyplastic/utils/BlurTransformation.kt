/*
 * Shrinks a bitmap by a sampling factor, blurs the shrunk copy with the RenderScript blur
 * intrinsic, and returns that smaller blurred bitmap as a Coil transformation. Arguments are
 * checked once at construction. Each transform call creates its own RenderScript context and
 * allocations and destroys them before returning, so calls share no state.
 */
package com.ixverel.beautyplastic.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import coil.size.Size
import coil.transform.Transformation

/**
 * A [Transformation] that blurs images using [RenderScript].
 *
 * @param context A context.
 * @param radius 지정된 반경을 사용해서 수행합니다. 이 값은 [0, 25]범위의 영역입니다.
 * @param sampling 이미지를 다운 샘플링하려면 이 값을 1보다 크게 지정합니다.
 */
class BlurTransformation @JvmOverloads constructor(
    private val context: Context,
    private val radius: Float = DEFAULT_RADIUS,
    private val sampling: Float = DEFAULT_SAMPLING,
) : Transformation {

    init {
        // The range is checked up front so a bad radius fails when the object is built rather than
        // later, while an image is loading.
        require(radius in 0.0..25.0) {
            "radius must be in [0, 25]."
        }

        // Sampling divides both dimensions, so it must be positive: with sampling 2, a 1000x800
        // input gives a 500x400 bitmap.
        require(sampling > 0) {
            "sampling must be > 0."
        }
    }

    private companion object {
        const val DEFAULT_RADIUS = 10f
        const val DEFAULT_SAMPLING = 1f
    }

    /**
     * Radius and sampling are part of the key, so results for different settings are cached
     * separately.
     */
    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // 샘플링 비율만큼 줄인 비트맵에 그린 다음 blur 한다.
        val scaledBitmap = Bitmap.createBitmap(
            /* width = */ (input.width / sampling).toInt(),
            /* height = */ (input.height / sampling).toInt(),
            /* config = */ Bitmap.Config.ARGB_8888,
        )

        Canvas(scaledBitmap)
            .also {
                // Scaling by 1/sampling lets the full-size input, drawn at the origin, fill the
                // smaller bitmap exactly.
                it.scale(1f / sampling, 1f / sampling)
                it.drawBitmap(input, 0f, 0f, paint)
            }

        // These start as null so the finally block destroys only what was created before any step
        // threw.
        var rs: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var blur: ScriptIntrinsicBlur? = null
        try {
            rs = RenderScript.create(context)
            input = Allocation.createFromBitmap(rs, scaledBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            // The output allocation copies the input's type, so the two match in size and element
            // format.
            output = Allocation.createTyped(rs, input.type)
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

            blur.setRadius(radius)
            blur.setInput(input)
            blur.forEach(output)
            // The blurred pixels are written back over the scaled bitmap, so the result has the
            // sampled size, not the input's size.
            output.copyTo(scaledBitmap)
        } finally {
            rs?.destroy()
            input?.destroy()
            output?.destroy()
            blur?.destroy()
        }

        return scaledBitmap
    }
}
