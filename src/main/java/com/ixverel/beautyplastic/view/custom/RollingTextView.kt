/*
 * Shows an integer that rolls to a new value one step at a time, using two stacked text views.
 * Assigning value calls rollTo with the old and new numbers. rollTo writes the next number into
 * nextTextView and slides the current view out and the next view in over 250 ms. When that ends,
 * it copies the number into currentTextView, resets its offset and calls itself until the target
 * is shown. setValueImmediately cancels both animations and shows a number without rolling.
 */
package com.ixverel.beautyplastic.view.custom

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale
import kotlin.properties.Delegates

class RollingTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Both views get the same attributes and are added in init, current first, so nextTextView is
     * drawn above it.
     */
    private val currentTextView by lazy { createCurrentTextView(this, context, attrs) }
    private val nextTextView by lazy { createNextTextView(this, context, attrs) }

    var direction = AnimationDirection.TOP
    /**
     * Starts at -1; every assignment, including one equal to the current value, goes through
     * rollTo.
     */
    var value: Int by Delegates.observable(-1) { _, old, new ->
        rollTo(old, new)
    }

    init {
        addView(currentTextView)
        addView(nextTextView)
    }

    private fun createTextView(context: Context, attrs: AttributeSet?) = AppCompatTextView(context, attrs).apply {
        gravity = Gravity.CENTER
    }

    private fun createCurrentTextView(view: RollingTextView, context: Context, attrs: AttributeSet?) = view.createTextView(context, attrs)

    private fun createNextTextView(view: RollingTextView, context: Context, attrs: AttributeSet?) = view.createTextView(context, attrs)

    private fun peekCurrentTextView(view: RollingTextView) = view.currentTextView

    // Steps one unit toward the target value per animation and repeats until it is reached.
    fun rollTo(old: Int, new: Int) {
        val currentText = currentTextView.text

        // The target is written directly only when nothing is shown yet.
        if (currentText.isNullOrEmpty()) {
            currentTextView.text = String.format(Locale.getDefault(), "%d", new)
        }

        if (old == new) return

        // Example: old 5, new 8 shows 6 first, then the end listener rolls 6 to 8 and then 7 to 8,
        // three steps in about 750 ms.
        val nextDisplayValue = if (old > new) old - 1 else old + 1

        nextTextView.text = String.format(Locale.getDefault(), "%d", nextDisplayValue)

        val (startOffset, endOffset) = when (direction) {
            // TOP moves the current text up by this view's height while the next text rises from
            // one text height below; DOWN mirrors it. LEFT and RIGHT return before any animation.
            AnimationDirection.TOP -> -height to nextTextView.height
            AnimationDirection.DOWN -> height to -nextTextView.height
            else -> return
        }

        val startY = startOffset
        val endY = endOffset

        currentTextView.animate()
            .translationY(startY.toFloat())
            .setDuration(250)
            .start()

        nextTextView.translationY = endY.toFloat()

        nextTextView.animate()
            .translationY(0f)
            .setDuration(250)
            .setListener(object : Animator.AnimatorListener {
                // Set on cancel so the end callback, which still follows a cancel, neither
                // rewrites the text nor starts another step.
                private var canceled = false
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (canceled) return
                    peekCurrentTextView(this@RollingTextView).text = String.format(Locale.getDefault(), "%d", nextDisplayValue)
                    peekCurrentTextView(this@RollingTextView).translationY = 0f

                    if (nextDisplayValue != new) {
                        rollTo(nextDisplayValue, new)
                    }
                }
                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
    }

    /**
     * The value property is left as it was, so the next assignment to value rolls from that old
     * value, not from newValue.
     */
    fun setValueImmediately(newValue: Int) {
        currentTextView.animate().cancel()
        nextTextView.animate().cancel()
        currentTextView.text = String.format(Locale.getDefault(), "%d", newValue)
        currentTextView.translationY = 0f
        nextTextView.text = ""
        nextTextView.translationY = 0f
    }

    companion object {}

    enum class AnimationDirection {
        TOP, DOWN, LEFT, RIGHT
    }
}
