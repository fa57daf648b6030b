/*
 * Slides a related view in or out from below as a RecyclerView scrolls: the view is shown while
 * the list sits at its top or bottom edge and hidden otherwise. onScrolled works out the wanted
 * visibility and compares it with the last cached value. Only on a change does it call
 * animateApplyConsultButton, which picks slideUp or slideDown. Both slides move the view by its
 * height plus its vertical margins over 300 ms. Visibility is set to VISIBLE when showing starts
 * and to GONE when hiding ends.
 */
package com.ixverel.beautyplastic.view.custom

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.RecyclerView

/**
 * 画面スクロールの連動するAnimationを制御するクラスです。
 *
 * @param relatedAnimateView 連動するView
 */
open class RelatedViewSlideUpDownAnimator(
    private val relatedAnimateView: View?
) : RecyclerView.OnScrollListener() {
    /**
     * Int.MIN_VALUE matches neither VISIBLE nor GONE, so the first onScrolled call always runs an
     * animation.
     */
    private var visibilityCache = Int.MIN_VALUE
    private fun animateApplyConsultButton(visibility: Int) {
        if (visibility == View.VISIBLE) {
            slideUp(
                relatedAnimateView,
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        relatedAnimateView?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animation?) = Unit
                    override fun onAnimationRepeat(animation: Animation?) = Unit
                }
            )
        } else {
            slideDown(
                relatedAnimateView,
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        // GONE is set only after the slide ends, so the view stays drawn while it
                        // moves out.
                        relatedAnimateView?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) = Unit
                }
            )
        }
    }

    private fun isShowView(recyclerView: RecyclerView): Boolean {
        // canScrollVertically(-1) is false at the top and canScrollVertically(1) is false at the
        // bottom; a list too short to scroll is at both edges, so the view is shown.
        return !recyclerView.canScrollVertically(-1) || !recyclerView.canScrollVertically(1)
    }

    private fun slideDown(
        view: View?,
        animationListener: Animation.AnimationListener?
    ) {
        if (view == null) {
            return
        }
        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
        // Example: height 120, top margin 8 and bottom margin 16 give a 144 px drop; layout params
        // without margins give 0.
        val marginVertical = layoutParams?.bottomMargin?.plus(layoutParams.topMargin) ?: 0
        view.startAnimation(
            TranslateAnimation(
                0f,
                0f,
                0f,
                view.height + marginVertical.toFloat()
            ).apply {
                setAnimationListener(animationListener)
                duration = DATA_SET_SPAN
            }
        )
    }

    private fun slideUp(
        view: View?,
        animationListener: Animation.AnimationListener?
    ) {
        if (view == null) {
            return
        }
        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
        val marginVertical = layoutParams?.bottomMargin?.plus(layoutParams.topMargin) ?: 0
        view.startAnimation(
            TranslateAnimation(
                0f,
                0f,
                view.height + marginVertical.toFloat(),
                0f
            ).apply {
                setAnimationListener(animationListener)
                duration = DATA_SET_SPAN
            }
        )
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibility = if (isShowView(recyclerView)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Scroll events that keep the same state do not restart the slide.
        if (visibilityCache != visibility) {
            animateApplyConsultButton(visibility)
            visibilityCache = visibility
        }
    }

    companion object {
        private const val DATA_SET_SPAN = 300L
    }
}
