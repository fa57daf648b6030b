/*
 * Binds a display-ad model into a product card layout and plays one of several image animations
 * over it. bindDisplayAd stores the ad, lays out the views for its ad type through bindAdContent,
 * and sets the badge and texts. preloadImages then fetches each animation image with Glide and
 * records its bitmap size. Once every image has reported back, it calls startPlayback. Playback
 * chains itself: each ValueAnimator's end listener starts the next step, which is either a
 * crossfade between content items or a matrix pan or zoom over one image. The shared running flag
 * halts the chain, and rebind cancels the current animator and restores the static layout.
 */
package app.viewholder

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.ProductCardBinding2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import app.ui.dpToPx as dp
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import kotlin.ranges.coerceIn as clamp
import com.ixverel.beautyplastic.R
import app.ui.dpIntToPx
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

class DisplayAdViewHolder(itemView: View) : BindingViewHolder<ProductCardBinding2>(itemView) {

    /**
     * Fits the avatar inside its card, adds an 8dp elevation and turns off corner-overlap padding,
     * once per holder rather than on every bind.
     */
    init {
        binding.avatarView.scaleType(ImageView.ScaleType.FIT_CENTER)
        binding.avatarView.setCardElevation(dpIntToPx(8).toFloat())
        binding.avatarView.preventCornerOverlap = false
        binding.avatarView.invalidate()
    }

    /**
     * Set by bindDisplayAd. rebind, preloadImages and every playback step read it, so none of them
     * may run before the first bind.
     */
    private lateinit var data: DisplayAd
    /**
     * Holds only the most recently started step. rebind can therefore cancel the running step,
     * while earlier, finished steps need no cleanup.
     */
    private var animator: ValueAnimator? = null
    /**
     * Bitmap width and height per image URL, filled by PreloadListener. playNextImage skips any
     * URL missing from this map, such as one whose load failed.
     */
    private val sizeCache = mutableMapOf<String, Size>()
    override fun createBinding(itemView: View): ProductCardBinding2 {
        return ProductCardBinding2.bind(itemView)
    }

    override fun onDisappear() {
        // Stops playback and restores the static look before the base class handles the
        // disappearance.
        rebind()
        super.onDisappear()
    }

    fun rebind() {
        // Marks playback as stopped, so a step that is already queued ends the chain instead of
        // continuing it.
        running.set(true)
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise start the next step.
        animator?.removeAllListeners()
        animator?.cancel()
        // Clears any pan or zoom left from a frame. bindAdContent then switches the view back to
        // CENTER_CROP.
        binding.primaryImage.imageMatrix.reset()
        bindAdContent(data)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.logoImage.clear()
        binding.bannerImage.clear()
        binding.primaryImage.clear()
        // actionLayout is shown for RECOMMENDED_EVENT and is hidden again only here, not by
        // bindAdContent.
        binding.actionLayout.visibility = View.GONE
    }

    override fun bindItem(model: Model) {
        bindDisplayAd(model as DisplayAd)
    }

    fun bindDisplayAd(data: DisplayAd) {
        this.data = data
        bindAdContent(data)
        bindBadge(data)

        // Without an explicit top title, the first line of title is used. For example, "A\nB"
        // gives "A" here and "B" below; a one-line title leaves the bottom text null.
        binding.reviewText.text =
            data.titleTop
                ?: data.title?.split("\n")?.firstOrNull()
        binding.shippingText.text =
            data.titleBottom
                ?: data.title?.split("\n")?.getOrNull(1)

        if (data.isAd == true) {
            showViews(binding.tagView)
        } else {
            goneViews(binding.tagView)
        }


        binding.root.setOnClickListener { view ->
            openAd(data, view)
        }
    }

    private fun openAd(
        data: DisplayAd,
        view: View
    ) {
        data.invokeDetailHandler()
    }

    /**
     * Chooses between the content crossfade and the per-image animations in startPlayback and
     * preloadImages.
     */
    private fun isContentsSwap(): Boolean {
        val type = data.animationType
        return type == DisplayAd.AnimationType.CONTENTS_SWAP
    }

    // region Animation

    private fun startPlayback() {
        if (isContentsSwap()) {
            data.contents?.let {
                // Works on a copy because swapContents removes items as it goes, and data.contents
                // must stay intact for later runs.
                playContentsSwap(ArrayList(it))
            }
        } else {
            // The index is kept so applySlideFrame can rotate the slide direction from one image
            // to the next.
            data.animationImages?.iterator()?.withIndex()?.let {
                playNextImage(it)
            }
        }
    }

    private fun playContentsSwap(contentsCopy: ArrayList<Model>) {
        // Ends the chain when the queue is empty or a stop was requested. In both cases the flag
        // is cleared again.
        if (contentsCopy.isEmpty() || running.get()) {
            running.set(false)
            return
        }
        val type = data.animationType
        if (type == DisplayAd.AnimationType.CONTENTS_SWAP) {
            swapContents(contentsCopy)
        }
    }

    private fun swapContents(contentsCopy: ArrayList<Model>) {
        // Takes the shown item off the queue and crossfades to the next one
        val foreground = contentsCopy.removeFirst()
        // With one item left there is nothing to fade to, so the chain stops. For contents [A, B,
        // C] this gives A→B, B→C, and then stops: n items give n−1 crossfades.
        val background = contentsCopy.firstOrNull() ?: return
        val foregroundImageUrl = data.getImageUrl(foreground)
        val backgroundImageUrl = data.getImageUrl(background)
        val summary = data.getSummary(background)

        // Alphas are reset only after the foreground image has loaded, so the previous frame stays
        // visible until then.
        binding.logoImage.loadThen(foregroundImageUrl) {
            resetBadgeAlpha()
        }
        binding.bannerImage.load(backgroundImageUrl)

        // Holds for 1000 ms and then crossfades linearly over 250 ms. At the end, the caption
        // switches to the incoming item's summary and the next swap starts.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = 1000
            duration = 250
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    binding.ratingText.text = summary
                    playContentsSwap(contentsCopy)
                }
            })
            addUpdateListener { it.crossfadeFrame() }
            start()
        }
    }

    /**
     * Maps the animated value to opposite alphas. At 0.5, for example, both images are half
     * transparent.
     */
    private fun ValueAnimator.crossfadeFrame() {
        val ratio = this.animatedValue as Float
        binding.logoImage.alpha = (1f - ratio)
        binding.bannerImage.alpha = ratio
    }

    private fun resetBadgeAlpha() {
        binding.logoImage.alpha = 1f
        binding.bannerImage.alpha = 0f
    }

    /**
     * Clearing running here is what allows playback, since the holder starts out stopped. A null
     * or all-null list starts nothing, because no listener is ever called.
     */
    fun preloadImages() {
        val imageUrls: List<String?>? = if (isContentsSwap()) {
            data.contents?.map { data.getImageUrl(it) }
        } else {
            data.animationImages
        }
        imageUrls?.run {
            running.set(false)
            val counter = AtomicInteger(0)
            filterNotNull().forEach {
                Glide.with(Global.newImageLoader).asBitmap().load(it).listener(
                    PreloadListener(
                        counter,
                        this,
                        this@DisplayAdViewHolder,
                        it
                    )
                ).preload()
            }
        }
    }

    /**
     * One instance per URL, sharing a single counter. Successes and failures both increment it, so
     * playback starts after the last report, whatever its outcome.
     */
    private inner class PreloadListener(
        private val counter: AtomicInteger,
        val imageUrls: List<String?>,
        val holder: DisplayAdViewHolder,
        val url: String
    ) : RequestListener<Bitmap> {
        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean = resource.let { bitmap ->
            bitmap?.let {
                // Only successful loads record a size, which is how playNextImage later tells
                // usable images apart from failed ones.
                holder.sizeCache[url] = Size(it.width, it.height)
            }
            // Playback starts once every image has reported back
            if (counter.incrementAndGet() >= imageUrls.count { it != null }) {
                holder.startPlayback()
            }
            // Returning false lets Glide finish the preload normally.
            false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            // A failed image still counts as reported back.
            if (counter.incrementAndGet() >= imageUrls.count { it != null }) {
                holder.startPlayback()
            }
            return false
        }
    }

    private fun playNextImage(iterator: Iterator<IndexedValue<String>>) {
        // Ends the chain when the images run out or a stop was requested, and clears the flag in
        // either case.
        if (!iterator.hasNext() || running.get()) {
            running.set(false)
            return
        }
        val type = data.animationType
        val (index, url) = iterator.next()
        // An image without a cached size is skipped by recursing straight to the next one.
        val (imageWidth, imageHeight) = sizeCache[url]?.let {
            it.width to (sizeCache[url]?.height ?: return playNextImage(iterator))
        } ?: return playNextImage(iterator)
        // MATRIX scale type lets the update listeners place the bitmap frame by frame. The matrix
        // is reset so the previous image's transform does not carry over.
        binding.primaryImage.scaleType = ImageView.ScaleType.MATRIX
        val matrix = binding.primaryImage.imageMatrix
        matrix.reset()
        binding.primaryImage.imageMatrix = matrix
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // TRANSITION runs 4750 ms, which matches the time scale in applyTransitionFrame. Every
            // other type runs 1000 ms.
            duration = if (type == DisplayAd.AnimationType.TRANSITION) 4750 else 1000
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    playNextImage(iterator)
                }
            })
            val viewWidth = binding.primaryImage.width
            val viewHeight = binding.primaryImage.height
            // The larger ratio makes the image cover the view on both axes. For example, a
            // 1000×500 view and a 500×500 image give max(2, 1) = 2, and SLIDE raises this to 2.4.
            val widthRatio = viewWidth.toFloat() / imageWidth.toFloat()
            val heightRatio = viewHeight.toFloat() / imageHeight.toFloat()
            val baseScale =
                max(widthRatio, heightRatio) * when (type) {
                    DisplayAd.AnimationType.TRANSITION -> 1.1f
                    DisplayAd.AnimationType.SLIDE -> 1.2f
                    else -> 1f
                }
            val scaledWidth = imageWidth * baseScale
            val scaledHeight = imageHeight * baseScale
            // These are negative when the scaled image overflows the view. In the example, a
            // 1200×1200 image gives extraWidth −200 and extraHeight −700, so startX is −100 and
            // startY is −350, which centers it.
            val extraWidth = viewWidth - scaledWidth
            val extraHeight = viewHeight - scaledHeight
            val startX = extraWidth / 2f
            val startY = extraHeight / 2f
            when (type) {
                DisplayAd.AnimationType.TRANSITION -> {
                    // overlayImage starts opaque and fades out in applyTransitionFrame.
                    showViews(binding.overlayImage)
                    addUpdateListener {
                        applyTransitionFrame(
                            matrix,
                            baseScale,
                            imageWidth,
                            imageHeight,
                            viewWidth,
                            viewHeight,
                            url,
                            it
                        )
                    }
                }

                DisplayAd.AnimationType.SLIDE -> {
                    addUpdateListener {
                        applySlideFrame(
                            index,
                            matrix,
                            startX,
                            startY,
                            extraWidth,
                            extraHeight,
                            baseScale,
                            url,
                            it
                        )
                    }
                }

                DisplayAd.AnimationType.ENLARGE -> {
                    addUpdateListener {
                        applyEnlargeFrame(
                            matrix,
                            baseScale,
                            imageWidth,
                            imageHeight,
                            viewWidth,
                            viewHeight,
                            url,
                            it
                        )
                    }
                }

                else -> {
                }
            }
            start()
        }
    }

    private fun applyTransitionFrame(
        matrix: Matrix,
        baseScale: Float,
        imageWidth: Int,
        imageHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
        url: String,
        frame: ValueAnimator
    ) {
        val progress = frame.animatedValue as Float
        // Maps progress onto a range of −1000 to 3750. Because the interpolator accelerates and
        // decelerates, this tracks eased progress rather than elapsed time.
        val time = (progress * 4750f) - 1000
        // Stays at 1 up to time 0, falls to 0.5 at 125 and reaches 0 from 250 onward. It drives
        // both the overlay fade and the dark tint, whose alpha is at most 25 of 255.
        val alpha = (1f - (time / 250f)).clamp(0f, 1f)
        binding.secondaryImage.setBackgroundColor(Color.argb((255 * alpha * 0.1).toInt(), 0, 0, 0))
        // Zooms from 1 to 1.1 over the same 0–250 window, so at time 125 the scale is 1.05.
        val scale = (1f + (0.1f * time) / 250f).clamp(1f, 1.1f)
        // Both texts switch at time 250, so exactly one of them is visible at any frame.
        binding.oldPriceText.visibility = if (time < 250f) View.VISIBLE else View.GONE
        binding.titleText.visibility = if (time >= 250f) View.VISIBLE else View.GONE
        val frameScale = baseScale * scale
        // The pivot is the center of the base-scaled image. preTranslate shifts the bitmap by half
        // the size difference between view and image before the scale is applied.
        matrix.setScale(frameScale, frameScale, imageWidth * baseScale / 2f, imageHeight * baseScale / 2f)
        matrix.preTranslate((viewWidth - imageWidth) / 2f, (viewHeight - imageHeight) / 2f)
        binding.overlayImage.alpha = alpha
        binding.primaryImage.imageMatrix = matrix
        binding.primaryImage.loadBitmap(url)
    }

    private fun applyEnlargeFrame(
        matrix: Matrix,
        baseScale: Float,
        imageWidth: Int,
        imageHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
        url: String,
        frame: ValueAnimator
    ) {
        val progress = frame.animatedValue as Float
        // Zooms linearly in progress from baseScale up to 1.2×baseScale. At progress 0.5, for
        // example, the scale is 1.1×baseScale.
        val frameScale = baseScale * (1f + progress * 0.2f)
        matrix.setScale(frameScale, frameScale, imageWidth * baseScale / 2f, imageHeight * baseScale / 2f)
        matrix.preTranslate((viewWidth - imageWidth) / 2f, (viewHeight - imageHeight) / 2f)
        binding.primaryImage.imageMatrix = matrix
        binding.primaryImage.loadBitmap(url)
    }

    private fun applySlideFrame(
        index: Int,
        matrix: Matrix,
        startX: Float,
        startY: Float,
        extraWidth: Float,
        extraHeight: Float,
        baseScale: Float,
        url: String,
        frame: ValueAnimator
    ) {
        val progress = frame.animatedValue as Float
        // The direction cycles through four cases: 0 pans x from 0 to extraWidth, 1 pans y the
        // same way, and 2 and 3 run those pans in reverse. Index 5, for example, takes case 1.
        when (index % 4) {
            0 -> matrix.setTranslate(progress * extraWidth, startY)
            1 -> matrix.setTranslate(startX, progress * extraHeight)
            2 -> matrix.setTranslate((1 - progress) * extraWidth, startY)
            3 -> matrix.setTranslate(startX, (1 - progress) * extraHeight)
        }
        // 스케일을 적용해 확대 후 이동
        matrix.preScale(baseScale, baseScale)
        binding.primaryImage.imageMatrix = matrix
        binding.primaryImage.loadBitmap(url)
    }
    // endregion

    private fun bindAdContent(displayAd: DisplayAd) {
        // Restores the static state shared by all ad types. rebind also relies on this to undo any
        // animation changes.
        binding.ratingText.text = displayAd.getDescriptionOrSummary()
        val imageUrl = displayAd.getBgImageOrFallback()
        binding.primaryImage.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.primaryImage.setBackgroundColor(Color.BLACK)
        binding.primaryImage.imageAlpha = 255
        binding.secondaryImage.setBackgroundColor(
            ContextCompat.getColor(Global.newImageLoader, R.color.b_10_30)
        )
        goneViews(binding.overlayImage)
        // oldPriceText starts visible only for a BEST_REVIEW shown with TRANSITION, because
        // applyTransitionFrame then hides it partway through.
        binding.oldPriceText.setVisibility(
            if (displayAd.animationType == DisplayAd.AnimationType.TRANSITION &&
                displayAd.getAdType() == DisplayAd.DisplayAdType.BEST_REVIEW
            ) View.VISIBLE else View.GONE
        )
        goneViews(binding.titleText)
        when (displayAd.getAdType()) {
            DisplayAd.DisplayAdType.PRODUCT,
            DisplayAd.DisplayAdType.HOSPITAL_DETAIL,
            DisplayAd.DisplayAdType.HOSPITAL_EVENT,
            DisplayAd.DisplayAdType.CRM_PRODUCT,
            -> {
                // Product-like ads show the avatar and a plain image with no shadow card.
                goneViews(binding.shadowCard)
                showViews(binding.avatarView)
                binding.primaryImage.loadWithType(imageUrl, 0)
                binding.secondaryImage.setBackgroundColor(
                    Color.parseColor("#1A000000")
                )
                binding.avatarView.load(displayAd.logoImage)
            }

            DisplayAd.DisplayAdType.RECOMMENDED_EVENT,
            DisplayAd.DisplayAdType.RECOMMENDED_DOCTOR,
            -> {
                goneViews(binding.avatarView)
                // Event and doctor ads use a square card with 24dp side margins.
                binding.shadowCard.apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).setMarginStart(24.dp)
                    (layoutParams as ViewGroup.MarginLayoutParams).setMarginEnd(24.dp)
                    (layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "1:1"
                    invalidate()
                }
                showViews(binding.shadowCard)
                binding.primaryImage.loadBlurred(imageUrl)
                binding.secondaryImage.setBackgroundColor(
                    Color.parseColor("#66EFEFEF")
                )
                // Uses the first content item's image, then the single content's image, and falls
                // back to the background image URL.
                binding.logoImage.load(
                    displayAd.getImageUrl(
                        displayAd.contents?.firstOrNull() ?: displayAd.content
                    ) ?: imageUrl
                )
                binding.logoImage.alpha = 1f
                if (displayAd.getAdType() == DisplayAd.DisplayAdType.RECOMMENDED_EVENT) {
                    binding.actionLayout.visibility = View.VISIBLE
                }
            }

            DisplayAd.DisplayAdType.BEST_REVIEW -> {
                goneViews(binding.shadowCard, binding.avatarView)
                binding.secondaryImage.setBackgroundColor(
                    Color.parseColor("#1A000000")
                )
                // The same image is loaded into both layers so that fading out the overlay in
                // TRANSITION shows the primary layer beneath.
                binding.overlayImage.loadAdaptive(imageUrl, 0)
                binding.primaryImage.loadAdaptive(imageUrl, 0)
            }

            DisplayAd.DisplayAdType.RECOMMENDED_HOSPITAL -> {
                // Hospital ads use a 3:2 card with 8dp margins.
                binding.shadowCard.apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).setMarginStart(8.dp)
                    (layoutParams as ViewGroup.MarginLayoutParams).setMarginEnd(8.dp)
                    (layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "3:2"
                }
                goneViews(binding.avatarView)
                binding.secondaryImage.setBackgroundColor(
                    Color.parseColor("#66EFEFEF")
                )
                binding.shadowCard.invalidate()
                showViews(binding.shadowCard)
                binding.primaryImage.loadBlurred(imageUrl)
                binding.logoImage.load(
                    displayAd.getImageUrl(
                        displayAd.contents?.firstOrNull() ?: displayAd.content
                    ) ?: imageUrl
                )
                binding.logoImage.alpha = 1f
            }

            else -> {}
        }
    }

    private fun bindBadge(displayAd: DisplayAd) {
        // Destructures the badge info into text, color and icon. If the type or its info is null,
        // the badge keeps whatever it showed before.
        displayAd.getAdType()?.getBadgeInfo()?.also { (text, badgeColor, badgeIcon) ->
            binding.badgeView.apply {
                badgeText = text
                textBadgeColor = badgeColor
                this.iconImageView.setImageResource(badgeIcon)
            }
        }
    }

    // true while playback is stopped
    private val running = AtomicBoolean(true)
}
