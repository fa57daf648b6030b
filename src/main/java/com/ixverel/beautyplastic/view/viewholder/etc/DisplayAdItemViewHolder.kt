/*
 * Binds a display-ad model to its item views and plays chained image animations over them.
 * bindByModel stores the model and builds a per-type baseline through setupContent. animateImages
 * preloads every image URL through Glide, recording bitmap sizes. Once every request has either
 * finished or failed, it calls startAnimation. startAnimation runs either a foreground crossfade
 * chain or a background-matrix chain, where each ValueAnimator's end listener starts the next
 * step. The shared fields data, animator and shouldStopAnimation tie these together. bindByModel
 * must run first because data is lateinit, and stopAnimations cancels the current step and
 * restores the baseline.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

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
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderDisplayAdItemBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.model.content.etc.DisplayAd.AnimationType
import com.ixverel.beautyplastic.model.content.etc.DisplayAd.DisplayAdType
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

class DisplayAdItemViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderDisplayAdItemBinding, DisplayAd>(itemView) {
    /**
     * Runs once per holder rather than per bind; invalidate makes the new elevation and
     * corner-overlap settings redraw.
     */
    init {
        binding.logoImage.scaleType(ImageView.ScaleType.FIT_CENTER)
        binding.logoImage.cardElevation = 8.dpToPx()
        binding.logoImage.preventCornerOverlap = false
        binding.logoImage.invalidate()
    }

    /**
     * Filled by animateImages, keyed by URL; playBackAnimation skips any URL with no entry, such
     * as one whose load failed.
     */
    val animationImageSizes = mutableMapOf<String, Size>()

    /**
     * Starts true; animateImages sets it false before loading, stopAnimations sets it true, and a
     * chain that ends or honours it sets it back to false.
     */
    private val shouldStopAnimation = AtomicBoolean(true)

    /**
     * Holds only the latest step's animator, which is the one stopAnimations cancels.
     */
    private var animator: ValueAnimator? = null
    /**
     * Reads data, so it throws if used before bindByModel.
     */
    private inline val isContentsAnim get() = data.animationType == AnimationType.CONTENTS_SWAP
    private lateinit var data: DisplayAd

    /**
     * Plays one background step per URL, and onAnimationEnd calls this again with the same
     * iterator, so steps run strictly one after another until the iterator is exhausted.
     */
    private fun playBackAnimation(iterator: Iterator<IndexedValue<String>>) {
        if (iterator.hasNext().not() || shouldStopAnimation.get()) {
            shouldStopAnimation.set(false)
            return
        }
        val animationType = data.animationType
        val (index, url) = iterator.next()
        // A URL without a recorded size is skipped by recursing straight into the next entry.
        val (imageWidth, imageHeight) = animationImageSizes[url]?.let { it.width to it.height } ?: return playBackAnimation(iterator)

        // MATRIX scale type is required for imageMatrix to apply; the matrix is reset so the
        // previous step's transform does not carry over.
        binding.backgroundImage.scaleType = ImageView.ScaleType.MATRIX
        val matrix: Matrix = binding.backgroundImage.imageMatrix.also { it.reset() }
        binding.backgroundImage.imageMatrix = matrix
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // TRANSITION needs 4750 ms to fit the timeline used by its update listener; every
            // other type runs 1000 ms.
            duration = when (animationType) {
                AnimationType.TRANSITION -> 4750
                else -> 1000
            }
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    playBackAnimation(iterator)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            val viewWidth = binding.backgroundImage.width
            val viewHeight = binding.backgroundImage.height
            // Cover-fit factor: the larger ratio makes the image fill both axes, then overscan is
            // added. View 1080x600 with image 1000x1000 gives max(1.08, 0.6) = 1.08, and SLIDE
            // makes it 1.296.
            val scale = max(viewWidth / imageWidth.toFloat(), viewHeight / imageHeight.toFloat()) * when (animationType) {
                AnimationType.TRANSITION -> 1.1f
                AnimationType.SLIDE -> 1.2f
                else -> 1f
            }
            // Negative when the scaled image overflows: with the numbers above, 1080 - 1296 = -216
            // and 600 - 1296 = -696, so the half spans are -108 and -348.
            val diffWidth = viewWidth - imageWidth * scale
            val diffHeight = viewHeight - imageHeight * scale
            val horizontalSpan = diffWidth / 2f
            val verticalSpan = diffHeight / 2f
            when (animationType) {
                AnimationType.ENLARGE -> {
                    addUpdateListener {
                        val progress = it.animatedValue as Float
                        // Zoom grows linearly from scale to 1.2 times scale, pivoting on the
                        // centre of the scaled image size.
                        val scale1 = scale * (1 + 0.2f * progress)
                        matrix.setScale(scale1, scale1, imageWidth * scale / 2f, imageHeight * scale / 2f)
                        matrix.preTranslate((viewWidth - imageWidth) / 2f, (viewHeight - imageHeight) / 2f)
                        binding.backgroundImage.imageMatrix = matrix
                        binding.backgroundImage.loadBitmap(url)
                    }
                }
                AnimationType.TRANSITION -> {
                    // setupContent hid the before image, so it is shown again for the fade.
                    setViewsVisible(binding.beforeImage)
                    addUpdateListener {
                        val progress = it.animatedValue as Float
                        // Timeline in ms: the before image fades out between 1000 and 1250 while the image zooms in
                        val p = progress * 4750
                        // With p = 1125, d = 0.5, giving a dim alpha of 12, a before-image alpha
                        // of 0.5 and s = 1.05. Before 1000 ms, d = 1 and s = 1; after 1250 ms, d =
                        // 0 and s = 1.1.
                        val d = (1f - (p - 1000f) / 250f).coerceIn(0f, 1f)
                        binding.backgroundImageDimmed.setBackgroundColor(Color.argb((255 * d * 0.1).toInt(), 0, 0, 0))
                        // The apply block only toggles the badges from p; s keeps the clamped
                        // value.
                        val s: Float = ((1f + (0.1f * (p - 1000f) / 250f)).coerceIn(1f, 1.1f)).apply {
                            binding.beforeBadge.isVisible = p < 1250
                            binding.afterBadge.isVisible = p >= 1250
                        }
                        matrix.setScale(scale * s, scale * s, imageWidth * scale / 2f, imageHeight * scale / 2f)
                        matrix.preTranslate((viewWidth - imageWidth) / 2f, (viewHeight - imageHeight) / 2f)
                        binding.beforeImage.alpha = d
                        binding.backgroundImage.imageMatrix = matrix
                        binding.backgroundImage.loadBitmap(url)
                    }
                }
                // The full overflows are passed as spans, while the half overflows go to the
                // centre parameters, vertical half to horiZontalCenter and horizontal half to
                // verticalCenter, so the fixed axis sits centred.
                AnimationType.SLIDE -> {
                    addUpdateListener {
                        updateSlideMatrix(
                            index = index,
                            matrix = matrix,
                            horizontalSpan = diffWidth,
                            horiZontalCenter = verticalSpan,
                            verticalCenter = horizontalSpan,
                            verticalSpan = diffHeight,
                            scale = scale,
                            holder = this@DisplayAdItemViewHolder,
                            url = url,
                            animator = it
                        )
                    }
                }
                else -> {}
            }
        }
        animator?.start()
    }

    /**
     * Consumes the list passed in; startAnimation passes a copy, so the model's list is not
     * altered.
     */
    private fun playContentsAnimation(contents: ArrayList<Model>) {
        if (contents.isEmpty() || shouldStopAnimation.get()) {
            shouldStopAnimation.set(false)
            return
        }
        when (data.animationType) {
            AnimationType.CONTENTS_SWAP -> playContentsSwap(contents)
            else -> {}
        }
    }

    /**
     * Removes the head as "from" and crossfades to the new head. With [A, B, C] it swaps A to B,
     * then B to C, then removes C, finds no next item and returns, ending the chain without
     * touching the flag.
     */
    private fun playContentsSwap(contents: ArrayList<Model>) {
        val from = contents.removeFirst()
        val to = contents.firstOrNull() ?: return
        val fromImage = data.getContentImage(from)
        val toImage = data.getContentImage(to)
        val toTitle = data.getContentDescription(to)

        // Each step restarts fully showing the forward image once it has loaded, with the backward
        // one hidden.
        binding.foregroundImageForward.loadThen(fromImage) {
            binding.foregroundImageForward.alpha = 1f
            binding.foregroundImageBackward.alpha = 0f
        }
        binding.foregroundImageBackward.load(toImage)

        // Holds "from" for 1000 ms, then crossfades linearly over 250 ms; the description switches
        // only when the fade ends.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = 1000
            duration = 250
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    binding.displayAdDescription.text = toTitle
                    playContentsAnimation(contents)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            addUpdateListener {
                val progress = it.animatedValue as Float
                binding.foregroundImageForward.alpha = 1 - progress
                binding.foregroundImageBackward.alpha = progress
            }
        }
        animator?.start()
    }

    /**
     * Rebuilds the per-type baseline, and also runs from stopAnimations to undo animation effects:
     * matrix scale type, alpha, badges and dimming.
     */
    private fun setupContent(data: DisplayAd) {
        binding.displayAdDescription.text = data.displayAdDescription
        val image = data.getDisplayAdImage()
        binding.backgroundImage.apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(Color.BLACK)
            imageAlpha = 255
        }
        // Default dimming, which the type branches below override.
        binding.backgroundImageDimmed.setBackgroundColor(ContextCompat.getColor(Global.appContext, R.color.black_10))

        setViewsGone(binding.beforeImage)
        // The before badge shows only for TRANSITION best reviews; the after badge stays hidden
        // until the TRANSITION timeline reaches 1250 ms.
        binding.beforeBadge.isVisible = data.animationType == AnimationType.TRANSITION && data.displayAdType == DisplayAdType.BEST_REVIEW

        setViewsGone(binding.afterBadge)
        when (data.displayAdType) {
            DisplayAdType.HOSPITAL_EVENT, DisplayAdType.HOSPITAL_DETAIL, DisplayAdType.PRODUCT -> {
                setViewsGone(binding.foregroundImage)
                setViewsVisible(binding.logoImage)
                binding.backgroundImage.loadWithType(image, 0)
                binding.backgroundImageDimmed.setBackgroundColor(Color.parseColor("#1A000000"))
                binding.logoImage.apply {
                    load(data.logoImage)
                }
            }
            DisplayAdType.BEST_REVIEW -> {
                setViewsGone(binding.foregroundImage, binding.logoImage)
                binding.backgroundImageDimmed.setBackgroundColor(Color.parseColor("#1A000000"))
                // The same image goes into both layers, so TRANSITION fades the before copy away
                // over the zooming background.
                binding.beforeImage.loadWithType(image, 0)
                binding.backgroundImage.loadWithType(image, 0)
            }
            DisplayAdType.RECOMMENDED_EVENT, DisplayAdType.RECOMMENDED_DOCTOR -> {
                setViewsGone(binding.logoImage)
                binding.foregroundImage.apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).run {
                        marginStart = ViewUtil.dpToPixel(24)
                        marginEnd = ViewUtil.dpToPixel(24)
                    }
                    (layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "1:1"
                    invalidate()
                }
                setViewsVisible(binding.foregroundImage)
                binding.backgroundImage.loadBlurred(image)
                binding.backgroundImageDimmed.setBackgroundColor(Color.parseColor("#66EFEFEF"))
                // Uses the first of contents, else content, and falls back to the ad image when no
                // content image is found.
                binding.foregroundImageForward.load(data.getContentImage(data.contents?.firstOrNull() ?: data.content) ?: image)
                binding.foregroundImageForward.alpha = 1f
                // Only clearSubscriptions hides badgeBox again.
                if (data.displayAdType == DisplayAdType.RECOMMENDED_EVENT) {
                    binding.badgeBox.visibility = View.VISIBLE
                }
            }
            DisplayAdType.RECOMMENDED_HOSPITAL -> {
                setViewsGone(binding.logoImage)
                binding.foregroundImage.apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).run {
                        // Hospitals use 8 dp margins and a 3:2 frame, where the recommended event
                        // and doctor branch uses 24 dp and 1:1.
                        marginStart = ViewUtil.dpToPixel(8)
                        marginEnd = ViewUtil.dpToPixel(8)
                    }
                    (layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "3:2"
                }
                binding.backgroundImageDimmed.setBackgroundColor(Color.parseColor("#66EFEFEF"))
                binding.foregroundImage.invalidate()
                setViewsVisible(binding.foregroundImage)
                binding.backgroundImage.loadBlurred(image)
                binding.foregroundImageForward.load(data.getContentImage(data.contents?.firstOrNull() ?: data.content) ?: image)
                binding.foregroundImageForward.alpha = 1f
            }
            else -> {}
        }
    }

    private fun setupKeywordBadge(data: DisplayAd) {
        // Skipped when the type is null or has no badge entry.
        data.displayAdType?.getDisplayAdItemByType()?.let { (text, color, iconRes) ->
            binding.badgeKeyword.apply {
                badgeText = text
                textBadgeColor = color
                iconImageView.setImageResource(iconRes)
            }
        }
    }

    /**
     * Contents are copied because the swap chain removes items; withIndex supplies the index that
     * picks the SLIDE direction. A null list returns without starting anything.
     */
    internal fun startAnimation() {
        if (isContentsAnim) {
            playContentsAnimation(data.contents?.let { ArrayList(it) } ?: return)
        } else {
            playBackAnimation(data.animationImages?.iterator()?.withIndex() ?: return)
        }
    }

    /**
     * Null URLs are dropped, so with no URLs no callback fires and nothing starts. With three URLs
     * where one fails, the third callback reaches 3 and starts; the failed URL has no size and is
     * skipped. Requests use the application context, so they are not tied to this view.
     */
    fun animateImages() {
        val images = (if (isContentsAnim) {
            data.contents?.map { data.getContentImage(it) }
        } else {
            data.animationImages
        } ?: return)
        shouldStopAnimation.set(false)
        val counter = AtomicInteger(0)
        val urls = images.filterNotNull()
        urls.forEach { url ->
            Glide.with(Global.appContext).asBitmap().load(url)
                .addListener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        if (counter.incrementAndGet() >= urls.size) {
                            startAnimation()
                        }
                        // Returning false lets Glide carry on its normal failure and success
                        // handling.
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        resource?.let {
                            animationImageSizes[url] = Size(it.width, it.height)
                        }
                        // Both successful and failed loads increment the counter. The target
                        // counts only non-null entries, which are the ones requested.
                        if (counter.incrementAndGet()  >= urls.size) {
                            startAnimation()
                        }
                        return false
                    }
                }).preload()
        }
    }

    /**
     * Clears the three image views and hides the recommended-event badge box.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.foregroundImageForward.clear()
        binding.foregroundImageBackward.clear()
        binding.backgroundImage.clear()
        binding.badgeBox.visibility = View.GONE
    }

    override fun detachedFromWindow() {
        // Stops before the superclass detach logic runs.
        stopAnimations()
        super.detachedFromWindow()
    }

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, which would
     * otherwise start the next step. setupContent then restores the baseline and needs data
     * already bound.
     */
    fun stopAnimations() {
        shouldStopAnimation.set(true)
        animator?.removeAllListeners()
        animator?.cancel()
        binding.backgroundImage.imageMatrix.reset()
        setupContent(data)
    }

    override fun bindByModel(data: DisplayAd) {
        // Stored first because the helpers below read the field rather than their argument.
        this.data = data
        data.apply {
            setupContent(this)
            setupKeywordBadge(this)
            // Falls back to the lines of title: "A\nB" gives "A" and "B", while a single-line
            // title leaves the second line null.
            binding.displayAdTitle.text = titleTop ?: title?.split("\n")?.firstOrNull()
            binding.displayAdTitle2.text = titleBottom ?: title?.split("\n")?.getOrNull(1)

            if (isAd == true) {
                setViewsVisible(binding.badgeAd)
            } else {
                setViewsGone(binding.badgeAd)
            }
        }
        binding.root.setOnClickListener { data.runDetail() }
    }

    override fun createBinding(itemView: View): ViewholderDisplayAdItemBinding {
        return ViewholderDisplayAdItemBinding.bind(itemView)
    }

    companion object {
        /**
         * index % 4 cycles the pan direction: 0 moves x from 0 to horizontalSpan, 1 moves y, and 2
         * and 3 reverse those. The other axis is held at the passed centre value. preScale applies
         * the scale before the translation, so offsets are in view pixels.
         */
        fun updateSlideMatrix(
            index: Int,
            matrix: Matrix,
            horizontalSpan: Float,
            horiZontalCenter: Float,
            verticalCenter: Float,
            verticalSpan: Float,
            scale: Float,
            holder: DisplayAdItemViewHolder,
            url: String,
            animator: ValueAnimator
        ) {
            val progress: Float = animator.animatedValue as Float
            when (index % 4) {
                0 -> matrix.setTranslate(progress * horizontalSpan, horiZontalCenter)
                1 -> matrix.setTranslate(verticalCenter, progress * verticalSpan)
                2 -> matrix.setTranslate((1 - progress) * horizontalSpan, horiZontalCenter)
                3 -> matrix.setTranslate(verticalCenter, (1 - progress) * verticalSpan)
            }
            matrix.preScale(scale, scale)
            holder.binding.backgroundImage.imageMatrix = matrix
            holder.binding.backgroundImage.loadBitmap(url)
        }
    }
}
