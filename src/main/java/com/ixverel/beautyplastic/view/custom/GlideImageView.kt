/*
 * A custom image view that loads images into itself with Glide. Most loaders share one request
 * setup: the application context, ARGB_8888 decoding and the automatic disk cache. A numeric type
 * chooses the placeholder drawable. Some loaders report the end of a load through a Runnable.
 * Others pick a scale type from the loaded image's proportions, or apply blur, center crop or
 * rounded corners. A styleable flag can force the view's height to equal its width. The companion
 * loads one bitmap, has it split by ImageUtils, and fills a LinearLayout with one child view per
 * piece, retrying a failed load twice.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.CustomViewTarget

import com.bumptech.glide.request.transition.Transition

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.utils.ViewUtils

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.engine.DiskCacheStrategy

import com.ixverel.beautyplastic.R.drawable as DrawableRes
import app.resources3.Styleable

open class GlideImageView : AppCompatImageView {
    
    constructor(context: Context) : super(context)
    /**
     * Attributes are read only here, so a view built with the one-argument constructor keeps
     * aspectSquare false.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    /**
     * When nonzero, loadWithCallback and the paths built on it use this resource instead of the
     * one chosen by placeholder type.
     */
    var defaultPlaceHolderId = 0

    /**
     * Set from the styleable attribute and checked in onLayout to keep the height equal to the
     * measured width.
     */
    private var aspectSquare: Boolean = false

    /**
     * Types 1 to 5 select their own drawables, and any other value falls back to the default. For
     * example, type 1 and type 6 both give placeholder_default.
     */
    private fun mapPlaceholder(type: Int): Int {
        return when (type) {
            1 -> DrawableRes.placeholder_default
            2 -> DrawableRes.placeholder_type2
            3 -> DrawableRes.placeholder_type3
            4 -> DrawableRes.placeholder_type4
            5 -> DrawableRes.placeholder_type5
            else -> DrawableRes.placeholder_default
        }
    }

    /**
     * Starts every URL request with a 10% size thumbnail, ARGB_8888 decoding and automatic disk
     * caching. It is bound to the application context, so it follows the application's lifecycle
     * rather than an activity's.
     */
    private fun buildRequest(url: String?): RequestBuilder<Drawable> {
        return Glide.with(Global.requireAppContext())
            .load(url)
            .thumbnail(0.1f)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.GlideImageView)
        aspectSquare = typedArray.getBoolean(Styleable.GlideImageView_aspectSquare, false)
        typedArray.recycle()
    }

    /**
     * Loads a content or file Uri. It has no thumbnail and no center crop, and does nothing for a
     * null uri.
     */
    fun loadUri(uri: Uri?, placeHolderType: Int, endRunnable: Runnable?) {
        if (uri == null) return
        val option = Glide.with(Global.requireAppContext())
            .load(uri)
            .placeholder(mapPlaceholder(placeHolderType))
        option.format(DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    e?.printStackTrace()
                    runCallback(endRunnable)
                    // Returning false lets Glide still hand the result or error to the view
                    // target, so the callback only observes the load.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    runCallback(endRunnable)
                    return false
                }
            })
            .into(this)
    }

    /**
     * Passes type 6, which mapPlaceholder sends to the default placeholder unless
     * defaultPlaceHolderId is set.
     */
    fun load(url: String?) {
        this.loadWithCallback(url, 6, null)
    }

    /** The form its callers use with a trailing block that runs when the load ends. */
    fun load(url: String?, endRunnable: Runnable?) = loadThen(url, endRunnable)

    fun loadWithType(url: String?, placeHolderType: Int) {
        this.loadWithCallback(url, placeHolderType, null)
    }

    /**
     * An empty or null url returns before any request, so endRunnable never runs in that case.
     */
    fun loadWithCallback(url: String?, placeHolderType: Int, endRunnable: Runnable?) {
        if (TextUtils.isEmpty(url)) return
        val request = this.buildRequest(url)
        var placeHolderId = this.defaultPlaceHolderId
        // With defaultPlaceHolderId 0 and type 3, the placeholder becomes placeholder_type3. With
        // defaultPlaceHolderId set, the type is ignored.
        if (placeHolderId == 0) placeHolderId = this.mapPlaceholder(placeHolderType)
        // The crop follows the view's current scale type, so set the scale type before calling the
        // loader.
        if ((scaleType == ScaleType.CENTER_CROP)) {
            request.centerCrop()
        }
        request
            .placeholder(placeHolderId)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    e?.printStackTrace()
                    // The callback runs on failure as well as success, so callers can use it as a
                    // finished signal either way.
                    runCallback(endRunnable)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    runCallback(endRunnable)
                    return false
                }
            })
            .into(this)
    }

    fun loadThen(url: String?, endRunnable: Runnable?) {
        this.loadWithCallback(url, 6, endRunnable)
    }

    /**
     * Loads as a Bitmap with no placeholder. Failures and clears are ignored, so on error the view
     * keeps whatever it showed before.
     */
    fun loadBitmap(url: String) {
        Glide.with(Global.requireAppContext())
            .asBitmap()
            .load(url)
            .into(object : CustomViewTarget<ImageView?, Bitmap>(this) {
                /**
                 * Shows the loaded [Bitmap] in this view.
                 */
                public override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    this@GlideImageView.setImageBitmap(resource)
                }

                override fun onResourceCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {}
            })
    }

    /**
     * Only http or https strings go through Glide. Any other string is treated as the name of a
     * drawable resource in this package.
     */
    fun loadIcon(iconUrl: String?) {
        if (iconUrl == null || iconUrl.isEmpty()) return
        if (!URLUtil.isHttpUrl(iconUrl) && !URLUtil.isHttpsUrl(iconUrl)) {
            val resources = Global.requireAppContext().resources
            val packageName = Global.requireAppContext().packageName
            try {
                // If no drawable has that name, the id is 0 and getDrawable throws
                // Resources.NotFoundException. That exception is caught, so the image stays
                // unchanged.
                val id = resources.getIdentifier(iconUrl, "drawable", packageName)
                this.setImageDrawable(ContextCompat.getDrawable(Global.requireAppContext(), id))
            } catch (ignored: Resources.NotFoundException) {
            }
        } else this.load(iconUrl)
    }

    fun loadDeferred(url: String?, placeHolderType: Int) {
        if (TextUtils.isEmpty(url)) return
        // Posting delays the request until after the pending layout pass, so loadInto can read a
        // measured width.
        this.post { loadInto(this, url, placeHolderType) }
    }

    /**
     * 정사각형 속성이 켜져 있으면 높이를 폭과 같게 맞춘다.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (aspectSquare) {
            val measuredWidth = measuredWidth
            val lp = layoutParams
            // This requires layout params, so the view must already be in a parent. The height is
            // rewritten only when it differs from the width while aspectSquare is set.
            if (lp.height != measuredWidth) {
                // For example, with a measured width of 300 and a height of WRAP_CONTENT, the
                // height is set to 300 and layout runs again. On the next pass the two match, so
                // the layout does not repeat.
                lp.height = measuredWidth
                requestLayout()
            }
        }
    }

    /**
     * Loads a Uri into a custom target that sets the scale type from the image's proportions just
     * before showing it.
     */
    fun loadUriAdaptive(uri: Uri?) {
        if (uri == null) return
        Glide.with(Global.requireAppContext())
            .load(uri)
            .placeholder(mapPlaceholder(1))
            .format(DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(object : CustomViewTarget<ImageView?, Drawable>(this) {
                public override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val ratio = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight

                    // A 1200×500 image has ratio 2.4 and a 400×1000 image has ratio 0.4, so both
                    // get FIT_CENTER. An 800×600 image has ratio about 1.33 and gets CENTER_CROP.
                    if (ratio >= 2f || ratio <= 0.5) {
                        // 가로나 세로로 긴 이미지는 잘리지 않게 맞춘다
                        this@GlideImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    } else {
                        // 일반 비율 이미지
                        this@GlideImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }

                    this@GlideImageView.setImageDrawable(resource)
                }

                override fun onResourceCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {}
            })
    }

    /**
     * Works like loadUriAdaptive but takes a URL through buildRequest, so it also gets the
     * thumbnail, and it takes a selectable placeholder.
     */
    fun loadAdaptive(url: String?, placeHolderType: Int = 1) {
        if (TextUtils.isEmpty(url)) return
        val request = buildRequest(url)
        request.placeholder(mapPlaceholder(placeHolderType))
            .into(object : CustomViewTarget<ImageView?, Drawable>(this) {

                public override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val ratio = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight

                    if (ratio >= 2f || ratio <= 0.5) {
                        // 가로나 세로로 긴 이미지는 잘리지 않게 맞춘다
                        this@GlideImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    } else {
                        // 일반 비율 이미지
                        this@GlideImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }

                    this@GlideImageView.setImageDrawable(resource)
                }

                override fun onResourceCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {}
            })
    }

    /**
     * Cancels any Glide request on this view before dropping the drawable, so a late result does
     * not reappear.
     */
    fun clear() {
        Glide.with(Global.requireAppContext()).clear(this)
        this.setImageDrawable(null)
    }

    /**
     * Applies center crop and then the blur transformation with the given radius, which defaults
     * to 100.
     */
    fun loadBlurred(url: String?, placeHolderType: Int = 1, radius: Int = 100) {
        if (TextUtils.isEmpty(url)) return
        val request = buildRequest(url)
        request.placeholder(mapPlaceholder(placeHolderType))
            .centerCrop()
            .transform(BlurTransformation(radius))  // 반경 조절
            .into(this)
    }

    fun loadRounded(
        url: String?,
        topLeft: Int,
        topRight: Int,
        bottomLeft: Int,
        bottomRight: Int
    ) {
        if (TextUtils.isEmpty(url)) return
        // Delegates with type 6, which falls back to the default placeholder.
        loadRoundedTyped(url, topLeft, topRight, bottomLeft, bottomRight, 6)
    }

    /**
     * Decodes as a Bitmap and cross-fades in over 100 ms. Center crop runs first, then one
     * transformation per corner, each radius passed through ViewUtils.dpToPxInt.
     */
    fun loadRoundedTyped(
        url: String?,
        topLeft: Int,
        topRight: Int,
        bottomLeft: Int,
        bottomRight: Int,
        placeHolderType: Int
    ) {
        if (TextUtils.isEmpty(url)) return
        val option = RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        val loadOption = option.placeholder(mapPlaceholder(placeHolderType))
        Glide.with(Global.requireAppContext())
            .asBitmap()
            .transition(BitmapTransitionOptions().crossFade(100))
            .load(url)
            .apply(
                loadOption.transform(
                    CenterCrop(),
                    RoundedCornersTransformation(
                        ViewUtils.dpToPxInt(topLeft),
                        0,
                        RoundedCornersTransformation.CornerType.TOP_LEFT
                    ),
                    RoundedCornersTransformation(
                        ViewUtils.dpToPxInt(topRight),
                        0,
                        RoundedCornersTransformation.CornerType.TOP_RIGHT
                    ),
                    RoundedCornersTransformation(
                        ViewUtils.dpToPxInt(bottomLeft),
                        0,
                        RoundedCornersTransformation.CornerType.BOTTOM_LEFT
                    ),
                    RoundedCornersTransformation(
                        ViewUtils.dpToPxInt(bottomRight),
                        0,
                        RoundedCornersTransformation.CornerType.BOTTOM_RIGHT
                    )
                )
            )
            .into(this)
    }

    /**
     * Holds the deferred loader used by loadDeferred and a loader that fills a LinearLayout with
     * bitmap pieces.
     */
    companion object Loader  {

        private fun loadInto(view: GlideImageView, url: String?, placeHolderType: Int) {
            try {
                // Fixes the width to the view's measured width, which is why loadDeferred posts
                // first. clearOnDetach clears the request when the view leaves its window. Any
                // exception is only printed.
                view.buildRequest(url)
                    .placeholder(view.mapPlaceholder(placeHolderType))
                    .override(view.measuredWidth, Int.MIN_VALUE)
                    .into(view)
                    .clearOnDetach()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 비트맵을 나눈 조각들로 layout을 채운다. 실패하면 attempt를 늘려 다시 시도한다.
        fun load(
            url: String?,
            layout: LinearLayout?,
            withProgress: Boolean = true,
            attempt: Int = 0,
            end: Runnable? = null
        ) {
            // Attempts 0, 1 and 2 can make a request, and a fourth call returns at once. The end
            // callback runs only from LayoutTarget, so it runs only after a bitmap arrives.
            if (TextUtils.isEmpty(url) || layout == null || attempt > 2) return
            // Decodes as RGB_565, caches only the decoded resource on disk, and bypasses the
            // memory cache.
            Glide.with(Global.requireAppContext())
                .asBitmap()
                .load(url)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .useAnimationPool(withProgress)
                .listener(LayoutLoadListener(url, layout, attempt, end))
                .into(LayoutTarget(layout, end))
        }

        /**
         * Handles failure by issuing a new load with attempt increased by one and with
         * withProgress false.
         */
        class LayoutLoadListener(
            private val url: String?,
            private val layout: LinearLayout,
            private val attempt: Int,
            private val end: Runnable?
        ) : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean
            ): Boolean {
                load(url, layout, false, attempt + 1, end)
                return false
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets the bitmap reach LayoutTarget, which does the layout work.
                return false
            }
        }

        /**
         * Rebuilds the layout's children from the loaded bitmap, then runs the callback.
         */
        class LayoutTarget(private val layout: LinearLayout, private val callback: Runnable?) :
            CustomTarget<Bitmap>() {
            public override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Clears earlier children first, so a later successful load replaces the pieces
                // instead of adding to them.
                layout.removeAllViews()
                val metrics = Global.requireAppContext().resources.displayMetrics
                ImageUtils.splitIntoSquares(resource)
                    .asSequence()
                    .map { createImageView(metrics.widthPixels, layout, it) }
                    .forEach { layout.addView(it) }
                callback?.run()
            }

            private fun createImageView(
                width: Int, layout: LinearLayout, it: Bitmap
            ): AppCompatImageView {
                // A square piece gets a fixed height equal to the screen width, for example 1080
                // px on a screen 1080 px wide. Other pieces use WRAP_CONTENT, with
                // adjustViewBounds setting their height.
                val params =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (it.width != it.height) ViewGroup.LayoutParams.WRAP_CONTENT else width)
                val imageView = AppCompatImageView(layout.context)
                imageView.adjustViewBounds = true
                imageView.layoutParams = params
                imageView.setImageBitmap(it)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                return imageView
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        }
        

    }

    /**
     * Runs the runnable only when it is not null.
     */
    private fun runCallback(runnable: Runnable?) {
        runnable?.run()
    }
}
