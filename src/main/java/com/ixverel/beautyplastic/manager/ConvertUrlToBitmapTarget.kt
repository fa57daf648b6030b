/*
 * A Glide target that hands a loaded bitmap to onBitmap or calls onFailure when loading fails.
 */
package com.ixverel.beautyplastic.manager

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class ConvertUrlToBitmapTarget(
    private val onBitmap: ((Bitmap) -> Unit)?,
    private val onFailure: (() -> Unit)?
) : CustomTarget<Bitmap>() {

    /**
     * Nothing needs releasing here, because the bitmap is passed on and never stored.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        onFailure?.invoke()
    }

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        onBitmap?.invoke(resource)
    }
}
