/*
 * Provides a five-star rating input with a text label. Clicking a star container sets rateScore to
 * its 1-based position; the setter tints the stars, shows the matching label, then tells the
 * callback and the Rx subject. Labels come from setRateTexts (hidden until a score is picked) or
 * setRateTextsIncludeZero (first entry shown as the unrated label). resetRateBar silences only the
 * callback, so subscribers of rateChanged still see the change to 0.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.ui.binding.StepListBinding
import com.ixverel.beautyplastic.R.color as ColorRes
import rx.Observable
import rx.subjects.PublishSubject
import androidx.compose.ui.graphics.toArgb as k

class RatingBarView(context: Context, attr: AttributeSet?) : RelativeLayout(context, attr) {
    /**
     * First used in init through addStarViews, which inflates and adds it.
     */
    private val binding by lazy { createBinding(context, this) }
    /**
     * Both lists are filled in first-to-fifth order, so index i stands for score i + 1.
     */
    private val starContainers: ArrayList<RelativeLayout> = ArrayList()
    private val starImages: ArrayList<AppCompatImageView> = ArrayList()
    /**
     * Subscribers only receive changes made after they subscribe.
     */
    private var rateSubject: PublishSubject<Pair<Int, String?>> = PublishSubject.create()
    /**
     * Entry value - 1 is the label for a score; null means no labels.
     */
    private var rateTexts: ArrayList<String>? = null

    var rateScore: Int = 0
        set(value) {
            // Setting the same score again does nothing, so a second click on the same star emits
            // nothing.
            if (field == value) return
            field = value
            updateStars(field)
            // Score 0 looks up index -1, which gives null; score 3 with five labels gives the
            // third.
            rateChangeListener?.invoke(value, rateTexts?.elementAtOrNull(value - 1))

            // Emitted after the callback, and also while resetRateBar has the callback removed.
            rateSubject.onNext(Pair(value, rateTexts?.elementAtOrNull(value - 1)))
        }

    val rateChanged: Observable<Pair<Int, String?>>
        get() = rateSubject.asObservable()
    var rateChangeListener: ((Int, String?) -> Unit)? = null

    init {
        addStarViews()

        bindStarClicks()
    }

    /**
     * Stars with an index below size get the warning tint and the rest the plain color; for size
     * 3, indices 0 to 2 are tinted and 3 and 4 are not.
     */
    private fun updateStars(size: Int) {
        starImages.forEachIndexed { i, imageView ->
            imageView.setColorFilter(
                    if (i < size) SemanticColorToken.Container.Warning.default.k()
                    else ContextCompat.getColor(context, ColorRes.k)
            )
        }

        // The label only changes when a matching entry exists; for score 0 or missing labels its
        // text and visibility stay as they were.
        rateTexts?.elementAtOrNull(size - 1)?.let {
            binding.roundRectText.text = it
            binding.roundRectText.visibility = VISIBLE
            binding.roundRectText.setTextColor(
                    ContextCompat.getColor(
                            context.applicationContext,
                            ColorRes.a0
                    )
            )
            binding.roundRectText.setBackgroundColor(
                    ContextCompat.getColor(
                            context.applicationContext,
                            ColorRes.x
                    )
            )
        }
    }

    private fun addStarViews() {
        addView(binding.root)
        starContainers.addAll(
                listOf(
                        binding.firstLayout,
                        binding.secondLayout,
                        binding.thirdLayout,
                        binding.fourthLayout,
                        binding.fifthLayout
                )
        )

        starImages.addAll(
                listOf(
                        binding.firstImage,
                        binding.secondImage,
                        binding.thirdImage,
                        binding.fourthImage,
                        binding.fifthImage
                )
        )
    }

    private fun bindStarClicks() {
        starContainers.forEachIndexed { i, o ->
            o.setOnClickListener {
                // A click on the third container sets the score to 3.
                rateScore = i + 1
            }
        }
    }

    fun setRateTexts(rateTexts: ArrayList<String>) {
        this.rateTexts = rateTexts
        // Kept invisible but laid out until a score is picked; updateStars then makes it visible.
        binding.roundRectText.visibility = INVISIBLE
    }

    // Shows the first text until a score is picked
    fun setRateTextsIncludeZero(rateTexts: ArrayList<String>) {
        val size = rateTexts.size
        // The first entry is skipped and the next five are kept, in a copy. Score 1 therefore
        // shows the entry after the initial label.
        this.rateTexts = ArrayList(rateTexts.drop(1).take(5))
        // For six entries L0 to L5, L0 is shown now and score 2 later shows L2.
        binding.roundRectText.apply {
            visibility = VISIBLE
            // The list must hold at least one entry, since first() throws on an empty list.
            text = rateTexts.first()
            setTextColor(
                    ContextCompat.getColor(
                            context.applicationContext,
                            ColorRes.m
                    )
            )
            setBackgroundColor(
                    ContextCompat.getColor(
                            context.applicationContext,
                            ColorRes.G
                    )
            )
        }
    }

    /**
     * Clears the stars and shows zeroText as before any score was picked. The listener is not
     * told, so a caller's untouched state stays as it is.
     */
    fun resetRateBar(zeroText: String) {
        val listener = rateChangeListener
        rateChangeListener = null
        // If the score is already 0 the setter returns early and the stars keep their current
        // tint.
        rateScore = 0
        rateChangeListener = listener
        // Set here because updateStars finds no label for score 0 and would leave the old text.
        binding.roundRectText.apply {
            visibility = VISIBLE
            text = zeroText
            setTextColor(ContextCompat.getColor(context.applicationContext, ColorRes.m))
            setBackgroundColor(ContextCompat.getColor(context.applicationContext, ColorRes.G))
        }
    }

    companion object {
        private fun createBinding(context: Context, view: RatingBarView): StepListBinding {
            // Not attached on inflation; addStarViews adds the root before the star lists are
            // filled.
            return StepListBinding.inflate(LayoutInflater.from(context), view, false)
        }
    }
}
