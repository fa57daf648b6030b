/*
 * A list view holder that shows an ad header: logo, background image with a 1dp grey stroke,
 * region, hospital name and two stacked pairs of title rows that cycle through text copies.
 * bindByModel stores the copies and section, shows the first copy, then starts the cycle. Each
 * playHeaderAnimation step fills both row pairs, waits, crossfades them, and calls itself again
 * when the animator ends. The cycle stops when the step iterator runs out, when
 * shouldFinishAnimation is set, or when stopHeaderAnimation strips the listeners;
 * finishHeaderAnimation, also run on detach, does the last two and restores the first copy.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.databinding.ViewholderDisplayAdvertisingHeaderBinding
import com.ixverel.beautyplastic.extension.blockTextToHtml
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.etc.DisplayAdHeader
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import java.util.concurrent.atomic.AtomicBoolean

class DisplayAdHeaderViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderDisplayAdvertisingHeaderBinding, DisplayAdHeader>(itemView) {

    /**
     * Chooses the bold color in each animation step.
     */
    private var section: AppServiceType.Type? = null

    private var copies: List<DisplayAdHeader.Copy>? = null

    override fun createBinding(itemView: View): ViewholderDisplayAdvertisingHeaderBinding
            = ViewholderDisplayAdvertisingHeaderBinding.bind(itemView)

    private var animator: ValueAnimator? = null
    /**
     * Checked at the start of each step; when set, the next step returns and clears it.
     */
    private var shouldFinishAnimation: AtomicBoolean = AtomicBoolean(false)

    private fun playHeaderAnimation(steps: Iterator<Int>) {
        if (!steps.hasNext() || shouldFinishAnimation.get()) {
            shouldFinishAnimation.set(false)
            return
        }

        // A null or empty list ends the cycle without clearing the finish flag.
        val copies = copies ?: return
        if (copies.isEmpty()) return

        // Step numbers rise by one per call, so step parity decides which pair fades out.
        val i = steps.next()

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Each copy stays visible for 2000 ms before a 250 ms fade, so one step takes 2.25 s.
            startDelay = 2000
            duration = 250
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                // The next step is chained from the end callback, not from a loop, so each step
                // runs only after the previous fade finishes.
                override fun onAnimationEnd(animation: Animator) {
                    playHeaderAnimation(steps)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) { }
            })
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float

                // Crossfade between the two title rows; the fade direction alternates on each step
                binding.daHeaderTitleTop.alpha = value * (i % 2 * 2 - 1) + (1 - i % 2)
                binding.daHeaderTitleBottom.alpha = value * (i % 2 * 2 - 1) + (1 - i % 2)

                // Worked example: at step 0 with value 0.25, the first pair is at alpha 0.75 and
                // the second at 0.25. At step 1 the values are reversed.
                binding.daHeaderTitleTop2.alpha = value * (1 - i % 2 * 2) + (i % 2)
                binding.daHeaderTitleBottom2.alpha = value * (1 - i % 2 * 2) + (i % 2)
            }
        }

        // A null or other section falls back to colorPrimary.
        val boldColor = with(section) {
            when (this) {
                AppServiceType.Type.TREATMENTS -> ContextCompat.getColor(itemView.context, R.color.treatment_800)
                AppServiceType.Type.SURGERY -> ContextCompat.getColor(itemView.context, R.color.primary_700)
                else -> ContextCompat.getColor(itemView.context, R.color.colorPrimary)
            }
        }

        // The visible pair keeps its current copy and the hidden pair gets the next one. With 3
        // copies, step 0 fades copy 0 into 1, step 1 fades 1 into 2, and step 2 fades 2 into 0.
        if (i % 2 == 0) {
            binding.daHeaderTitleTop.text = copies[i % copies.size].topTitle.blockTextToHtml(boldColor)?.fromHtml()
            binding.daHeaderTitleBottom.text = copies[i % copies.size].bottomTitle.blockTextToHtml(boldColor)?.fromHtml()

            binding.daHeaderTitleTop2.text = copies[(i + 1) % copies.size].topTitle.blockTextToHtml(boldColor)?.fromHtml()
            binding.daHeaderTitleBottom2.text = copies[(i + 1) % copies.size].bottomTitle.blockTextToHtml(boldColor)?.fromHtml()
        } else {
            binding.daHeaderTitleTop.text = copies[(i + 1) % copies.size].topTitle.blockTextToHtml(boldColor)?.fromHtml()
            binding.daHeaderTitleBottom.text = copies[(i + 1) % copies.size].bottomTitle.blockTextToHtml(boldColor)?.fromHtml()

            binding.daHeaderTitleTop2.text = copies[i % copies.size].topTitle.blockTextToHtml(boldColor)?.fromHtml()
            binding.daHeaderTitleBottom2.text = copies[i % copies.size].bottomTitle.blockTextToHtml(boldColor)?.fromHtml()
        }

        animator?.start()
    }

    private fun setupFirstCopy() {
        binding.daHeaderTitleTop.text = copies?.firstOrNull()?.topTitle?.blockTextToHtml()?.fromHtml()
        binding.daHeaderTitleBottom.text = copies?.firstOrNull()?.bottomTitle?.blockTextToHtml()?.fromHtml()

        // These alphas are the state step 0 expects: first pair shown, second pair hidden.
        binding.daHeaderTitleTop.alpha = 1f
        binding.daHeaderTitleBottom.alpha = 1f

        binding.daHeaderTitleTop2.alpha = 0f
        binding.daHeaderTitleBottom2.alpha = 0f
    }

    override fun bindByModel(data: DisplayAdHeader) {
        // Both fields must be set before setupFirstCopy and startHeaderAnimation, because both of
        // them read the fields.
        copies = data.copyItems

        section = data.section

        setupFirstCopy()

        startHeaderAnimation()

        binding.daHeaderLogo.load(data.logoImage)
        binding.daHeaderImage.load(data.backgroundImage)
        binding.daHeaderImage.setStrokeColor(ContextCompat.getColorStateList(itemView.context,
            R.color.grey_100
        ))
        binding.daHeaderImage.strokeWidth = 1.dpToPx()
        binding.daHeaderRegion.text = data.region
        binding.daHeaderHospital.text = data.hospitalName
    }

    override fun detachedFromWindow() {
        super.detachedFromWindow()

        finishHeaderAnimation()
    }

    fun finishHeaderAnimation() {
        shouldFinishAnimation.set(true)

        stopHeaderAnimation()
        setupFirstCopy()
    }

    fun startHeaderAnimation() {
        stopHeaderAnimation()
        val copies = copies ?: return
        // With zero or one copy nothing cycles, and setupFirstCopy's text stays shown.
        if (copies.size <= 1) return

        // Effectively endless sequence of steps; stopped via shouldFinishAnimation
        val steps = (0 until Int.MAX_VALUE).iterator()
        // Clears a flag left by finishHeaderAnimation; otherwise the first step would return at
        // once.
        shouldFinishAnimation.set(false)
        playHeaderAnimation(steps)
    }

    fun stopHeaderAnimation() {
        // Listeners are removed before cancel, because cancel reports onAnimationEnd, which would
        // chain the next step.
        animator?.removeAllListeners()
        animator?.cancel()

    }
}
