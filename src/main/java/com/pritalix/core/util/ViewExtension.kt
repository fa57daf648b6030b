/*
 * View helpers for running code after layout, for cross-fade, pulse and height animations, for
 * bounds transitions, for soft keyboard control and detection, and for bitmap scaling and ellipsis
 * checks. Most of them start animators or listeners that report back later through callbacks. One
 * file-level flag is shared by every view, so a pulse request made while any pulse is running is
 * ignored.
 */
package com.pritalix.core.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.StyleRes
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

private var isAnimating = false
inline fun View.afterMeasured(crossinline action: () -> Unit) {
    if (measuredWidth > 0 && measuredHeight > 0) {
        action()
    } else {
        // With no size yet, this waits for the first global layout that gives a nonzero size, then
        // removes itself so action runs once. crossinline is required because action is called
        // from inside this listener object.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (measuredWidth > 0 && measuredHeight > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    action()
                }
            }
        })
    }
}

fun TextView.applyTextStyle(@StyleRes styleResId: Int) {
    setTextAppearance(styleResId)
}

fun View.animateCrossDissolveTo(
    nextImageView: View,
    disappearAlpha: Float = 0f,
    endHandler: (() -> Unit)? = null,
) {
    AnimatorSet().apply {
        playTogether(
            listOf(
                ObjectAnimator.ofFloat(this@animateCrossDissolveTo, "alpha", 1f, disappearAlpha),
                ObjectAnimator.ofFloat(nextImageView, "alpha", disappearAlpha, 1f).apply {
                    // Only the incoming animator carries a listener, and both animators share the
                    // 500 ms duration. endHandler runs first, and then the original view is made
                    // fully visible again and nextImageView is hidden.
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            endHandler?.invoke()
                            this@animateCrossDissolveTo.alpha = 1f
                            nextImageView.alpha = 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })
                }
            )
        )
        duration = 500
        start()
    }
}

fun View.changeBoundsAnimation() {
    // This records the bounds under the root, so layout changes made right after the call animate;
    // endBoundsAnimation jumps pending transitions on that root to their end.
    TransitionManager.beginDelayedTransition(this.rootView as ViewGroup, ChangeBounds())
}

fun View.endBoundsAnimation() {
    TransitionManager.endTransitions(this.rootView as ViewGroup)
}

// SOFT INPUT
fun EditText.hideKeyboard() {
    clearFocus()
    val keyboard = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The window token ties the hide request to this view's window.
    keyboard.hideSoftInputFromWindow(windowToken, 0)
}

fun EditText.showKeyboard() {
    // showSoftInput acts on a focused view, so focus is requested first.
    requestFocus()
    val keyboard = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    keyboard.showSoftInput(this, 0)
}

fun Activity.contentRootView(): ViewGroup? {
    return window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
}

fun isKeyboardShown(rootView: View): Boolean {
    /* minimum height difference, in dp, taken as a shown soft keyboard */
    val SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 100

    val r = Rect()
    rootView.getWindowVisibleDisplayFrame(r)
    val dm = rootView.resources.displayMetrics
    /* heightDiff = rootView height - status bar height (r.top) - visible frame height (r.bottom - r.top) */
    val heightDiff = rootView.bottom - r.bottom
    /* Threshold size: dp to pixels, multiply with display density */
    return heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density
}

fun View.heartBeatAnimation(scaleValue: Float) {
    if (isAnimating) return
    isAnimating = true
    // Each property animates from its current value to scaleValue. repeatCount 3 in REVERSE gives
    // four 300 ms passes, so the view ends back at its starting scale after 1200 ms.
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat("scaleX", scaleValue),
        PropertyValuesHolder.ofFloat("scaleY", scaleValue)
    ).apply {
        duration = 300
        repeatCount = 3
        repeatMode = ObjectAnimator.REVERSE
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) { isAnimating = false }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        start()
    }
}

fun clearLightStatusBar(view: View) {
    view.apply {
        // Only the light-status-bar bit is cleared, and every other flag is kept.
        systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

fun View.reduceHeightWithAnimation(fromHeight: Int, toHeight: Int) {
    ValueAnimator.ofInt(fromHeight, toHeight).apply {
        duration = 300
        addUpdateListener {
            (it.animatedValue as? Int)?.let { updatedValue ->
                layoutParams.height = updatedValue
                // Setting layoutParams alone does not remeasure the view, so requestLayout is
                // needed on each frame. This also works when toHeight is larger.
                requestLayout()
            }
        }
    }.start()
}

fun resizedBitmap(image: Bitmap, maxSize: Int): Bitmap {

    // For example, 2000x1000 with maxSize 500 gives ratio 2 and 500x250. A square image no
    // larger than maxSize is returned as it is. Smaller images are scaled up.
    val ratio = image.width.toFloat() / image.height
    // A square image larger than maxSize becomes maxSize by maxSize. Sizes are truncated, so
    // 1000x3000 with maxSize 500 gives 166x500.
    val (width, height) = when {
        ratio > 1f -> maxSize to (maxSize / ratio).toInt()
        ratio < 1f -> (maxSize * ratio).toInt() to maxSize
        image.width > maxSize -> maxSize to maxSize
        else -> return image
    }

    return Bitmap.createScaledBitmap(image, width, height, true)
}

fun TextView.checkEllipsize(callback: (Boolean) -> Unit) {
    // post waits for the pending layout. Only the last line is checked, and a null layout reports
    // false.
    post {
        callback(layout?.getEllipsisCount(lineCount - 1)?.let { it > 0 } ?: false)
    }
}
