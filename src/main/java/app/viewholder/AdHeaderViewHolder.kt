/*
 * Rotates an ad header's copy texts by cross-fading between two stacked text pairs, and shows the
 * card's logo, background image, region and hospital name. bindAdHeader stores the copies, resets
 * the text and calls start, which walks an index sequence through scheduleNext. Each step builds
 * one ValueAnimator, and the end of that step schedules the next one, so only one step animates at
 * a time. The running and stopped flags, together with cancelAnimation and pause, let scroll
 * events and onDisappear halt or restart the rotation. pause puts the first copy back in the first
 * pair.
 */
package app.viewholder

import com.ixverel.beautyplastic.R

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.resources3.ColorRes
import app.ui.binding.ProfileCardBinding3
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.extension.wrapHtmlColor
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.DisplayAdHeader
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import java.util.concurrent.atomic.AtomicBoolean

class AdHeaderViewHolder(itemView: View) : BindingViewHolder<ProfileCardBinding3>(itemView) {
    companion object {
        const val MAX_ITEMS = 8
    }

    /**
     * Copy texts of the bound item; with null, no entries or a single entry, start does not
     * rotate.
     */
    private var copies: List<DisplayAdHeader.Copy>? = null
    /**
     * Selects the highlight color that scheduleNext passes to wrapHtmlColor.
     */
    private var serviceType: AppServiceType.Type? = null
    /**
     * Animator of the current rotation step; each step replaces it, and cancelAnimation sets it to
     * null.
     */
    private var animator: ValueAnimator? = null

    /**
     * Set by pause so that scheduleNext ends the sequence instead of building another step; start
     * clears it.
     */
    private val stopped: AtomicBoolean = AtomicBoolean(false)
    /**
     * Guards start so only one sequence runs; cleared when a step is canceled, when pause runs or
     * when the sequence ends.
     */
    private val running = AtomicBoolean(false)

    /**
     * Runs one step: it fills both text pairs for this index, then fades between them after a 2 s
     * delay over 250 ms. The end of the step calls back here with the same iterator.
     */
    private fun scheduleNext(iterator: Iterator<Int>) {
        // An exhausted iterator or a pause request ends the sequence and clears both flags, so a
        // later start can run.
        if (!iterator.hasNext() || stopped.get()) {
            stopped.set(false)
            running.set(false)
            return
        }
        val copies = copies
        if (copies.isNullOrEmpty())
            return
        val index = iterator.next()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = 2_000L
            duration = 250
            addListener(object : Animator.AnimatorListener {
                private var canceled = false

                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    // A canceled step also reaches onAnimationEnd; only a completed step continues.
                    if (!canceled)
                        scheduleNext(iterator)
                }

                override fun onAnimationCancel(animation: Animator?) {
                    canceled = true
                    running.set(false)
                }

                override fun onAnimationRepeat(animation: Animator?) {}
            })
            addUpdateListener {
                updateAlpha(index, this)
            }
        }
        // SURGERY and TREATMENTS get their own highlight colors; any other or null service type
        // uses the default color.
        val color = when (serviceType) {
            AppServiceType.Type.SURGERY -> ContextCompat.getColor(
                itemView.context,
                R.color.highlight_surgery
            )

            AppServiceType.Type.TREATMENTS -> ContextCompat.getColor(
                itemView.context,
                R.color.highlight_treatments
            )

            else -> ContextCompat.getColor(
                itemView.context,
                R.color.highlight_default
            )
        }
        // For an even index, the first pair holds copy index and the second pair holds copy
        // index+1, and the fade moves from the first pair to the second; odd indices swap the
        // roles. With 3 copies, step 0 fades from copy 0 to copy 1. Step 1 keeps copy 1 in the
        // second pair and fades the first pair in with copy 2.
        if (index % 2 == 0) {  // 0, 2, 4 일 때
            binding.likeText.text = copies[index % copies.size].topTitle
                .wrapHtmlColor(defaultColor = color)
                ?.toSpanned()
            binding.timeText.text = copies[index % copies.size].bottomTitle
                .wrapHtmlColor(defaultColor = color)
                ?.toSpanned()


            binding.commentText.text = copies[(index + 1) % copies.size].topTitle
                .wrapHtmlColor(defaultColor = color)
                ?.toSpanned()
            binding.contentText.text = copies[(index + 1) % copies.size].bottomTitle
                .wrapHtmlColor(defaultColor = color)
                ?.toSpanned()
        } else {  // 1, 3, 5 일 때
            binding.likeText.text = copies[(index + 1) % copies.size].topTitle
                .wrapHtmlColor(defaultColor = color)
                ?.toSpanned()
            binding.timeText.text = copies[(index + 1) % copies.size].bottomTitle
                .wrapHtmlColor(defaultColor = color)
                ?.toSpanned()


            binding.commentText.text = copies[index % copies.size].topTitle
                .wrapHtmlColor(defaultColor = color)
                ?.toSpanned()
            binding.contentText.text = copies[index % copies.size].bottomTitle
                .wrapHtmlColor(defaultColor = color)
                ?.toSpanned()
        }
        animator?.start()

    }

    // Cross-fades between the two text pairs; the direction depends on the index parity.
    private fun updateAlpha(index: Int, valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        // For an even index, the first pair's alpha is 1 - value and the second's is value; for an
        // odd index, the first is value and the second is 1 - value, so the two always sum to 1.
        // Index 3 at value 0.25 gives 0.25 and 0.75.
        val firstAlpha = 1 - index % 2 + (2 * (index % 2) - 1) * value
        binding.likeText.alpha = firstAlpha
        binding.timeText.alpha = firstAlpha
        val secondAlpha = index % 2 + (1 - 2 * (index % 2)) * value
        binding.commentText.alpha = secondAlpha
        binding.contentText.alpha = secondAlpha
    }

    /**
     * Shows the first copy, without a highlight color, in the visible first pair and hides the
     * second pair; with no copies, the text becomes null.
     */
    private fun resetCopy() {
        binding.likeText.text =
            copies
                ?.firstOrNull()
                ?.topTitle
                ?.wrapHtmlColor()
                ?.toSpanned()
        binding.timeText.text =
            copies
                ?.firstOrNull()
                ?.bottomTitle
                ?.wrapHtmlColor()
                ?.toSpanned()
        binding.likeText.alpha = 1f
        binding.timeText.alpha = 1f
        binding.commentText.alpha = 0f
        binding.contentText.alpha = 0f

    }

    private fun onScrollStop(model: Model) {
        // Canceling runs the step's cancel callback, which clears running, so a later start is not
        // blocked.
        cancelAnimation()
    }

    private fun onScrollIdle(model: Model) {
        // Canceling first clears running through the step's cancel callback, so start can begin a
        // new sequence from index 0.
        cancelAnimation()
        start()
    }

    fun start() {
        if (copies.isNullOrEmpty())
            return
        // A single copy has nothing to rotate to.
        if (copies!!.size <= 1) {
            return
        }

        // Only the call that flips running from false to true starts a sequence; calls made while
        // a sequence runs do nothing.
        if (running.compareAndSet(false, true)) {
            cancelAnimation()
            // Indices stop below Int.MAX_VALUE, so index + 1 in scheduleNext never overflows;
            // copies are picked modulo their count.
            val indices = (0 until Int.MAX_VALUE).iterator()
            stopped.set(false)
            scheduleNext(indices)
        }
    }

    fun cancelAnimation() {
        // cancel fires the step listener's cancel callback while it is still attached, clearing
        // running and keeping onAnimationEnd from scheduling another step.
        animator?.cancel()
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator = null
    }

    override fun onDisappear() {
        super.onDisappear()
        pause()
    }

    override fun bindItem(model: Model) {
        bindAdHeader(model as DisplayAdHeader)
    }

    fun bindAdHeader(
        data: DisplayAdHeader
    ) {
        // Pausing before the new copies are stored stops the rotation of whatever was bound
        // before.
        pause()
        this.copies = data.copyItems
        this.serviceType = data.section
        resetCopy()
        start()
        // The logo card shows only for a non-empty logo image, and only then is the cover loaded.
        binding.cardView.isVisible =
            data.logoImage?.isNotEmpty() == true
        if (data.logoImage?.isNotEmpty() == true) {
            binding.coverImage.load(data.logoImage)
        }
        binding.avatarImage.load(data.backgroundImage)
        binding.avatarImage.setStrokeColor(
            ContextCompat.getColorStateList(
                itemView.context,
                R.color.logo_stroke
            )
        )
        binding.avatarImage.setStrokeWidth(dpIntToPx(1))
        binding.nameText.text = data.region
        binding.titleText.text = data.hospitalName
        // These handlers let whoever holds the model forward scroll events to this holder; each
        // one casts its argument to Model.
        data.handlers["scroll_restart_animation"] = { model: Any? ->
            onScrollRestart(model as Model)
        }
        data.handlers["scroll_stop_animation"] = { model: Any? ->
            onScrollStop(model as Model)
        }
        data.handlers["scroll_idle_animation"] = { model: Any? ->
            onScrollIdle(model as Model)
        }
    }

    override fun createBinding(itemView: View): ProfileCardBinding3 =
        ProfileCardBinding3.bind(itemView)

    private fun onScrollRestart(model: Model) {
        // Pausing first resets the text and clears running, so start always begins a fresh
        // sequence.
        pause()
        start()
    }

    fun pause() {
        stopped.set(true)
        running.set(false)
        cancelAnimation()
        resetCopy()
    }
}
