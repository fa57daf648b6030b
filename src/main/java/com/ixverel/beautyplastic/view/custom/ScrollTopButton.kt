/*
 * Provides a round white floating button that fades in to offer a scroll back to the top and fades
 * out otherwise. Two paths can drive its visibility: attachToRecyclerView adds a scroll listener
 * that maps each scroll step to SHOW or HIDE, and Behavior reacts to nested scrolls inside a
 * CoordinatorLayout. hideButton and showButton run alpha animations guarded by the isShowing and
 * isHiding flags and by isEnabled. Every click listener is wrapped, so a click first logs the
 * event, hides the button and disables it. The button stays disabled until a later scroll callback
 * or the end of a nested scroll re-enables it.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import com.ixverel.beautyplastic.extension.dpToPx
import ui.pxIntToDp
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ViewUtils
import kotlin.properties.Delegates

class ScrollTopButton
constructor(context: Context, attrs: AttributeSet?) :
    FloatingActionButton(context, attrs) {

    // Each flag is set while its fade runs, so repeated scroll events don't restart it. Hide and
    // show each clear the other's flag, because a cancelled animation's end action doesn't run.
    private var isShowing: Boolean = false
    private var isHiding: Boolean = false

    enum class ScrollTopVisibility {
        SHOW, HIDE
    }

    // Assigning wraps the value in a new OnSingleClickListener and passes it through the
    // overridden setOnClickListener, so handleClick still runs first. A null value leaves a
    // listener that does only that. attachToRecyclerView replaces whatever this installs.
    var onSingleClickListener: OnSingleClickListener? by Delegates.observable<OnSingleClickListener?>(
        null,
        { _, _, value ->
            setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    value?.onClick(v)
                }

            })
        })

    init {
        val screenWidth: Int = ViewUtils.getScreenWidth()
        val screenDp = pxIntToDp(screenWidth)
        // Screens wider than 320dp get a 40dp button and narrower ones 32dp; a 360dp-wide screen,
        // for example, gives 40dp.
        val smallViewSize = screenDp > 320f
        val customSize = context.dpToPx(if (smallViewSize) 40 else 32) // 버튼 전체 사이즈
        val iconSize = context.dpToPx(14) // 내부 아이콘 사이즈

        this.customSize = customSize
        this.setMaxImageSize(iconSize)
        this.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
        this.elevation = context.dpToPx(6).toFloat()

        val iconColor = ContextCompat.getColor(context.applicationContext, ColorRes.scroll_top_icon)
        this.setImageTintList(ColorStateList.valueOf(iconColor))
        this.setImageResource(DrawableRes.ic_scroll_top)
        // The view starts at alpha 1, so the button fades out right after construction and ends up
        // non-clickable.
        hideButton()
    }

    // Runs as the show animation starts, undoing onHideFinished so the visible button takes taps
    // again.
    private fun makeClickable() {
        isClickable = true
        isFocusable = true
    }

    private fun clearShowingFlag() {
        isShowing = false
    }

    private fun applyVisibility(visibility: ScrollTopVisibility) {
        // Re-enables a button that a click disabled; otherwise the show or hide below would return
        // early.
        isEnabled = true
        if (visibility == ScrollTopVisibility.SHOW) {
            showButton()
        } else {
            hideButton()
        }
    }

    // Runs only when the fade-out completes, so a hidden button takes neither clicks nor focus.
    private fun onHideFinished() {
        isHiding = false
        isClickable = false
        isFocusable = false
    }

    private fun smoothScrollToTop(recyclerView: RecyclerView) {
        // Exceptions from the scroll are swallowed, so the click then only hides the button.
        try {
            recyclerView.smoothScrollToPosition(0)
        } catch (e: Exception) {
        }
    }

    class ScrollVisibilityListener(private val onChangeVisibilityHandler: (ScrollTopVisibility) -> Unit) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only a LinearLayoutManager is handled; any other layout manager leaves the
            // visibility unchanged.
            val lm: RecyclerView.LayoutManager =
                recyclerView.layoutManager as? LinearLayoutManager ?: return
            // SHOW only while scrolling up and item 0 isn't fully visible, and -1 (no fully
            // visible item) counts as not 0. For example, dy=-12 with item 5 first gives SHOW,
            // while any downward or zero step gives HIDE.
            val show = if (dy < 0 && (lm as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() != 0) ScrollTopVisibility.SHOW else ScrollTopVisibility.HIDE
            onChangeVisibilityHandler.invoke(show)
        }
    }

    private fun handleClick(l: OnClickListener?, v: View) {
        EventTracker.trackScrollTopClick()
        // Hiding must come before disabling, because hideButton returns early on a disabled
        // button. The caller's listener runs last.
        hideButton()
        isEnabled = false
        l?.onClick(v)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Every listener, including null, gets wrapped, so tracking and hiding happen on each
        // click.
        super.setOnClickListener {
            handleClick(l, it)
        }
    }

    class Behavior(context: Context, attrs: AttributeSet?) :
        CoordinatorLayout.Behavior<ScrollTopButton>(context, attrs) {
        override fun onStartNestedScroll(
            coordinatorLayout: CoordinatorLayout, child: ScrollTopButton, directTargetChild: View,
            target: View, axes: Int, type: Int
        ): Boolean {
            // Accepting every nested scroll, on any axis, makes onNestedScroll get called for all
            // of them.
            return true
        }

        /**
         * Branch order decides the overlaps. At the top of a list that can scroll down, the button
         * hides even while scrolling up. Mid-list, dyConsumed=15 with nothing unconsumed hides the
         * button, and dyConsumed=-20 shows it. Near the end, downward steps hide it until the list
         * can't go further. Then dyConsumed is 0 with dyUnconsumed>0, and the at-bottom test shows
         * it. Overscroll past the top (dyUnconsumed<0) hides it.
         */
        override fun onNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: ScrollTopButton,
            target: View,
            dxConsumed: Int,
            dyConsumed: Int,
            dxUnconsumed: Int,
            dyUnconsumed: Int,
            type: Int,
            consumed: IntArray
        ) {
            // Hide at the top or while scrolling down, show at the bottom or while scrolling up
            if(!target.canScrollVertically(-1) && target.canScrollVertically(1)) {
                child.hideButton()
            } else if((dyUnconsumed == 0 && dyConsumed > 0) || (dyUnconsumed < 0)) {
                child.hideButton()
            } else if((!target.canScrollVertically(1) && target.canScrollVertically(-1)) || (dyUnconsumed == 0 && dyConsumed < 0)) {
                child.showButton()
            } else if (dyUnconsumed > 0 && target.canScrollVertically(-1)) {
                child.showButton()
            }
        }

        override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: ScrollTopButton, target: View, type: Int) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
            // Clears the disabled state a click left behind, so the next nested scroll can show or
            // hide the button again.
            child.isEnabled = true
        }
    }

    fun hideButton() {
        val alphaHidden = alpha == 0f
        // Skipped when a fade-out is already running, the button is already transparent, or a
        // click has disabled it.
        if (isHiding || alphaHidden || !isEnabled) {
            return
        }
        this.isShowing = false
        this.isHiding = true
        animate().alpha(0f).withEndAction { onHideFinished() }.start()
    }

    fun showButton() {
        val alphaShown = alpha == 1f
        if (isShowing || alphaShown || !isEnabled) {
            return
        }
        // Starting this alpha animation cancels a running fade-out, whose end action then doesn't
        // run. That is why isHiding is cleared here and clickability is restored at the start.
        this.isHiding = false
        this.isShowing = true
        try {
            animate().setDuration(300).withStartAction { makeClickable() }.alpha(1f)
                .withEndAction { clearShowingFlag() }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        if (recyclerView == null) {
            return
        }
        // Each call adds another scroll listener. The click listener set here replaces one
        // installed through onSingleClickListener. A null view changes nothing.
        recyclerView.addOnScrollListener(ScrollVisibilityListener { visibility ->
            applyVisibility(visibility)
        })
        setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // handleClick has already started the fade-out and disabled the button, so this
                // call returns early.
                hideButton()
                smoothScrollToTop(recyclerView)
            }

        })
    }
}
