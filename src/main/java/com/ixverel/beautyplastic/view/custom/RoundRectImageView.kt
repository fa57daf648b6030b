/*
 * Nests a GlideImageView in a FrameLayout inside a MaterialCardView, so the card's rounded corners
 * frame the image. The constructor reads a default image resource and scale type from the
 * RoundRectImageView styled attributes, shows that image, and adds both views at match-parent
 * size. The load, reset and styling methods forward to the inner image view; the String, Uri and
 * Bitmap forms do nothing on null, so the previous image stays. Size and layout-param changes
 * reset the inner view to match-parent.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.google.android.material.card.MaterialCardView
import com.ixverel.beautyplastic.R

/**
 * 모서리 곡선이 있는 ImageView
 */
open class RoundRectImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Created lazily on first access, which happens in init; protected so subclasses can reach the
     * inner view.
     */
    protected val networkImageView by lazy {
        GlideImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    private val imageContainerView by lazy { FrameLayout(context) }

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView, defStyleAttr, 0)
        // Falls back to placeholder_img_1 when the attribute is not set.
        var defaultImageRes = typedArray.getResourceId(
            1, R.drawable.placeholder_img_1
        )
        // The attribute value is used as an ordinal into ImageView.ScaleType.values(); getOrNull
        // gives null for an index outside that array.
        var defaultScaleType = typedArray.getInt(
            0,
            ImageView.ScaleType.CENTER_CROP.ordinal
        ).let { index ->
            ImageView.ScaleType.values().getOrNull(index)
        }
        typedArray.recycle()

        // No card shadow; preventCornerOverlap keeps content clear of the rounded corners.
        cardElevation = 0f
        preventCornerOverlap = true
        networkImageView.setImageResource(defaultImageRes)
        networkImageView.scaleType = defaultScaleType
        imageContainerView.addView(
            networkImageView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
        )

        addView(
            imageContainerView, FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Edits the existing params in place without requesting layout itself; it runs from
     * onSizeChanged and setLayoutParams.
     */
    private fun updateSizeChildView() {
        networkImageView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        networkImageView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun adjustViewBound(){
        networkImageView.adjustViewBounds = true
    }

    /**
     * Image Loading
     * */
    @JvmOverloads
    fun load(uri: Uri?, type: Int = 6, endRunnable: Runnable? = null){
        // A null Uri is ignored. @JvmOverloads gives Java callers the shorter forms with type 6
        // and no callback.
        uri?.let { uri ->
            networkImageView.loadUri(uri, type, endRunnable)
        }
    }

    @JvmOverloads
    fun load(url: String?, type: Int = 6, endRunnable: Runnable? = null){
        url?.let { url ->
            networkImageView.loadWithCallback(url, type, endRunnable)
        }
    }

    /**
     * No check on the id: it goes straight to setImageResource.
     */
    fun load(resId: Int) {
        networkImageView.apply {
            setImageResource(resId)
        }
    }

    fun load(bitmap: Bitmap?) {
        bitmap?.let {
            networkImageView.apply {
                setImageBitmap(it)
            }
        }
    }

    /**
     * Like the other String loaders, this skips null and forwards to its own GlideImageView
     * loader.
     */
    fun loadLongImage(url: String?, type: Int = 6){
        url?.let {
            networkImageView.loadDeferred(url = it, placeHolderType = type)
        }
    }

    fun loadReview(url: String?, type: Int){
        url?.let {
            networkImageView.loadAdaptive(url = it, placeHolderType = type)
        }
    }

    fun loadReview(uri: Uri?){
        uri?.let {
            networkImageView.loadUriAdaptive(uri = it)
        }
    }

    /**
     * The placeholder type defaults to 1 here and the blur radius to 100, unlike the 6 used by the
     * other String loaders.
     */
    fun loadWithBlur(url: String?, type: Int = 1, radius: Int = 100 ) {
        url?.let {
            networkImageView.loadBlurred(url = it, placeHolderType = type, radius = radius)
        }
    }

    /**
     * Position Changing
     * */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateSizeChildView()
    }

    /**
     * Keeps the inner view at match-parent whenever this card receives new params, not only on a
     * size change.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        updateSizeChildView()
    }

    /**
     * ViewController
     * */
    fun reset() {
        networkImageView.clear()
    }

    fun scaleType(type: ImageView.ScaleType) {
        networkImageView.scaleType = type
    }

    fun setDefaultPlaceHolder(resId: Int) {
        networkImageView.defaultPlaceHolderId = resId
    }

    /**
     * Colors the inner image view behind its drawable, not the card.
     */
    fun setImageBackgroundColor(color: Int) {
        networkImageView.setBackgroundColor(color)
    }

    /**
     * Applies one color to every state; setImageTintList takes a full state list instead.
     */
    fun setImageCustomColor(@ColorInt color: Int) {
        networkImageView.imageTintList = ColorStateList.valueOf(color)
    }

    fun setImageTintList(colorStateList: ColorStateList) {
        networkImageView.imageTintList = colorStateList
    }
}
