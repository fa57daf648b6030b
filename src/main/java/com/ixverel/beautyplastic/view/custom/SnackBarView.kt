/*
 * Shows a transient card over an activity's content: show() adds this view to the content root,
 * fills the card from a SnackBar model, and on first layout slides and fades the card in. When the
 * show animation ends, a delayed message tagged with the auto-dismiss token slides the card back
 * out and calls dismiss(). dismiss() removes the view, notifies onDismissListener and drops the
 * binding. A rightward swipe or a tap ends the card early, and the swipe path also cancels the
 * pending timed hide. Card updates go through the nullable binding, so they do nothing once it is
 * cleared.
 */
package com.ixverel.beautyplastic.view.custom

import android.annotation.SuppressLint
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.postDelayed
import androidx.core.view.children
import androidx.core.view.isVisible
import app.ui.binding.MaterialCardBinding
import com.ixverel.beautyplastic.extension.parseColorOrResource
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.extension.wrapColorFont
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.SnackBar
import com.ixverel.beautyplastic.user_tracking.EventTracker
import common.Action2
import com.ixverel.beautyplastic.R.color as ColorRes
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.extension.dpToPx
import app.ui.getContentRootFrame as getContentRoot

@SuppressLint("ClickableViewAccessibility")
class SnackBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Cleared by dismiss() and on window detach; later safe-call accesses then do nothing.
     */
    private var binding: MaterialCardBinding? = null
    /**
     * Called by dismiss() after the view has been removed from the content root.
     */
    var onDismissListener: Action2? = null

    init {
        binding = MaterialCardBinding.inflate(LayoutInflater.from(context), this, false)
        setBackgroundColor(Color.TRANSPARENT)
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER_HORIZONTAL
        // Only horizontal margins are set; vertical placement comes from the translationY
        // animations.
        lp.setMargins(18.dpIntToPx, 0, 18.dpIntToPx, 0)
        addView(binding?.root, lp)
        binding?.root?.setOnTouchListener(SwipeDismissTouchListener {
            clearAndDismiss(this)
        })
    }

    /** Dismisses the snack bar once it has been swiped to the right past a fixed distance. */
    private class SwipeDismissTouchListener(
        private val onDetachListener: Action2
    ) : View.OnTouchListener {
        /**
         * Compared with deltaX, which is in raw screen pixels, so the distance does not scale with
         * density.
         */
        private val dismissThreshold = 200
        private var downX = 0f
        private var deltaX = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // rawX is screen-based, so the card's own translation during the drag does not
                // skew the measured distance.
                MotionEvent.ACTION_DOWN -> downX = event.rawX
                MotionEvent.ACTION_UP -> {
                    // deltaX holds the value from the last ACTION_MOVE. For example, down at 100
                    // and a last move at 350 gives 250, which is past 200 and dismisses; a last
                    // move at 280 gives 180, and the card springs back.
                    if (deltaX > dismissThreshold) {
                        onDetachListener.invoke()
                        // Consuming this release keeps the card's own touch handling from seeing
                        // it, so the swipe does not also trigger the click.
                        return true
                    }
                    v.animate().translationX(0f)
                }
                MotionEvent.ACTION_MOVE -> {
                    deltaX = event.rawX - downX
                    // Leftward drags give a negative delta and leave the card in place.
                    if (deltaX > 0f) {
                        v.translationX = deltaX
                    }
                }
            }
            // Returning false lets the card's own onTouchEvent run, which is what delivers a tap
            // to the click listener set in setupSnackBar.
            return false
        }
    }

    /**
     * Final step of the timed hide, run when the slide-out animation ends.
     */
    private class DismissAction(private val view: SnackBarView) : Action2 {
        override fun invoke() {
            view.dismiss()
        }
    }

    /**
     * Run when the show animation ends, so snackBar.duration counts from the card being fully in
     * place; originY is the resting offset the slide-out starts from.
     */
    private class DismissScheduler(
        private val view: SnackBarView,
        private val snackBar: SnackBar,
        private val originY: Float
    ) : Action2 {
        /**
         * When the view has no handler, no auto-dismiss is scheduled.
         */
        override fun invoke() {
            // Posted with the auto-dismiss token so a swipe can cancel the pending hide.
            view.handler?.postDelayed(snackBar.duration, SnackBarTags.getAutoDismissTag()) {
                view.animateOut(originY, DismissAction(view))
            }
        }
    }

    /**
     * Cancel and repeat callbacks do nothing; the action runs from onAnimationEnd.
     */
    private class ShowEndListener(
        private val endAction: Action2
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            endAction.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Same shape as ShowEndListener, used for the slide-out.
     */
    private class HideEndListener(
        private val endAction: Action2
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            endAction.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * The view leaves the content root before the listener runs, and the binding is cleared last
     * so later posted work on the card does nothing.
     */
    fun dismiss() {
        detachFromActivity(context)
        onDismissListener?.invoke()
        binding = null
    }

    /**
     * Attaching comes first so the view gets laid out; the entry animation waits for that layout
     * because it needs the card's top and measured height.
     */
    fun show(snackBar: SnackBar) {
        attachToActivity(context)
        setupSnackBar(snackBar)
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed on its first call so the entry animation runs once per show call.
                v.removeOnLayoutChangeListener(this)
                // Resting offset is the card's top plus 64dp; for example, top 0 at density 2
                // gives 128 px.
                val y = (binding?.root?.top ?: 0).toFloat() + context.dpToPx(64)
                animateIn(y, DismissScheduler(this@SnackBarView, snackBar, y))
            }
        })
        EventTracker.trackAmplitudeScheme(snackBar.amplitudeScheme)
        EventTracker.trackBrazeScheme(snackBar.brazeScheme)
    }

    override fun onDetachedFromWindow() {
        // Covers removal by paths other than dismiss().
        binding = null
        super.onDetachedFromWindow()
    }

    private fun attachToActivity(context: Context) {
        val act = context as? Activity ?: return
        val root = act.getContentRoot() ?: return
        // Skips adding when this view is already a child, because a view that has a parent cannot
        // be added again.
        for (child in root.children) {
            if (child == this) return
        }
        root.addView(
            this,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    private fun detachFromActivity(context: Context) {
        val act = context as? Activity ?: return
        val root = act.getContentRoot() ?: return
        for (child in root.children) {
            if (child == this) {
                root.removeView(this)
                break
            }
        }
    }

    private fun animateIn(originY: Float, animationEndHandler: Action2) {
        binding?.root?.apply {
            alpha = 0f
            // Start offset is 64dp minus the card height. At density 2 with a 100 px card, the
            // card starts at 28 px and moves to 128 px when its top is 0, sliding down as it fades
            // in.
            translationY = (this@SnackBarView.context.dpToPx(64) - measuredHeight).toFloat()
        }
        binding?.root?.animate()
            ?.alpha(1f)
            ?.translationY(originY)
            ?.setListener(ShowEndListener(animationEndHandler))
            ?.start()
    }

    /**
     * Mirror of animateIn: starts at originY with full opacity, returns to the start offset while
     * fading, then runs the handler.
     */
    private fun animateOut(originY: Float, animationEndHandler: Action2) {
        binding?.root?.apply {
            alpha = 1f
            translationY = originY
            animate()
                ?.alpha(0f)
                ?.translationY((this@SnackBarView.context.dpToPx(64) - measuredHeight).toFloat())
                ?.setListener(HideEndListener(animationEndHandler))
                ?.start()
        }
    }

    private fun setupSnackBar(snackBar: SnackBar) {
        // Clears any horizontal offset left over from a drag.
        binding?.root?.translationX = 0f

        // Uses the model color unless it is null or resolves to 0, then falls back to the subtitle
        // view's current text color, then to default_text_color.
        val pointColor: Int =
            snackBar.pointColor?.parseColorOrResource()?.takeIf { it != 0 }
                ?: binding?.subtitle?.currentTextColor
                ?: ContextCompat.getColor(context, ColorRes.default_text_color)

        // The model's title fills the subtitle view and its text fills the title view, both tinted
        // with pointColor.
        binding?.subtitle?.text =
            snackBar.title?.wrapColorFont(pointColor)?.toSpanned()

        binding?.thumbnail?.load(snackBar.iconImage)

        binding?.title?.text = snackBar.text
            ?.wrapColorFont(pointColor)
            ?.toSpanned()

        // Null counts as blank, so a missing text hides the title view and the thumbnail together.
        val detailVisible = !(snackBar.text?.isBlank() ?: true)
        val titleVisible = !(snackBar.title?.isBlank() ?: true)

        binding?.subtitle?.isVisible = titleVisible
        binding?.title?.isVisible = detailVisible
        binding?.thumbnail?.isVisible = detailVisible

        // Posted so the measured height is known; half of it gives fully rounded ends, for example
        // radius 60 for a 120 px card.
        binding?.root?.post {
            binding?.root?.radius = (binding?.root?.measuredHeight ?: 0) / 2f
        }

        binding?.root?.let {
            it.setOnClickListener { view -> onSnackBarClick(snackBar, this, view) }
        }
    }

    companion object {
        /**
         * Opens the model's scheme, then dismisses.
         */
        private fun onSnackBarClick(snackBar: SnackBar, view: SnackBarView, v: View) {
            SchemeHandler.handleScheme(scheme = snackBar.scheme)
            view.dismiss()
        }

        /**
         * Drops the pending auto-dismiss message by its token first, so the timed hide does not
         * later run on a card that is already dismissed.
         */
        private fun clearAndDismiss(view: SnackBarView) {
            view.handler?.removeCallbacksAndMessages(SnackBarTags.getAutoDismissTag())
            view.dismiss()
        }
    }
}
