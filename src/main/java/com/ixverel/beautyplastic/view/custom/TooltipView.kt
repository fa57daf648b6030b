/*
 * Shows a tooltip label that fades in and out over 300 ms. Unless the layout sets useCustomStyle
 * to true, init gives it a default background, text colour, start icon and padding. The animating
 * flag keeps show and hide from overlapping, so a call made while either animation runs is
 * dropped. The view's visibility decides whether a call has any work to do.
 */
package com.ixverel.beautyplastic.view.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R

class TooltipView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : TextViewCompatTint(context, attrs, defStyleAttr) {
        // This field is public and mutable, so setting it from outside also blocks or releases
        // both animations.
        var animating = false

        init {
            context.obtainStyledAttributes(attrs, R.styleable.TooltipView, defStyleAttr, 0)
                .apply {
                    if (getBoolean(R.styleable.TooltipView_useCustomStyle, false).not()) {
                        // These resources come from the application context via Global, not from
                        // this view's own context.
                        background =
                                ContextCompat.getDrawable(Global.requireAppContext(), R.drawable.bg_tooltip)
                        setTextColor(ContextCompat.getColor(Global.requireAppContext(), R.color.tooltip_text))
                        // This runs after the parent's init has already read drawableTint, so that
                        // tint does not reach this icon; setDrawableTint must be called afterwards
                        // to tint it.
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tooltip, 0, 0, 0)
                        compoundDrawablePadding = dpIntToPx(8)
                        setPadding(dpIntToPx(14), dpIntToPx(8), dpIntToPx(14), dpIntToPx(12))
                        setGravity(Gravity.CENTER_VERTICAL)
                    }
                    recycle()
                }
        }

        fun hide(onHidden: (() -> Unit)?) {
            // This runs for both VISIBLE and INVISIBLE views. When it returns early, onHidden is
            // never invoked, so callers cannot count on the callback for every call.
            if (visibility != View.GONE && animating.not()) {
                animating = true
                ObjectAnimator.ofPropertyValuesHolder(
                    this,
                    PropertyValuesHolder.ofFloat("alpha", 0f)
                )
                    .setDuration(300)
                    .apply {
                        addListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    // Visibility becomes GONE only after alpha reaches 0. The flag
                                    // is cleared before the callback runs, so onHidden may call
                                    // show right away.
                                    visibility = View.GONE
                                    animating = false
                                    onHidden?.invoke()
                                }
                            }
                        )
                        start()
                    }
            }
        }

        fun show() {
            if (visibility != View.VISIBLE && animating.not()) {
                animating = true
                ObjectAnimator.ofPropertyValuesHolder(
                    this,
                    PropertyValuesHolder.ofFloat("alpha", 1f)
                ).apply {
                    duration = 300
                    addListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                animating = false
                            }

                            override fun onAnimationStart(animation: Animator) {
                                super.onAnimationStart(animation)
                                // The view becomes VISIBLE only when the animation starts, and its
                                // alpha is set to 0 at the same moment.
                                alpha = 0f
                                visibility = View.VISIBLE
                            }
                        }
                    )
                    start()
                }
            }
        }
    }
