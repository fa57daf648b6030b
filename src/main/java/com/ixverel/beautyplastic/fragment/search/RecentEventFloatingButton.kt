/*
 * Fades and slides this button out of view while an attached RecyclerView scrolls down, and back
 * in when it scrolls up. setupAnimation moves one shared scroll listener between lists, and
 * animateHide and animateShow share animateStatus so repeated scroll events do not restart an
 * animation already heading the same way.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.ixverel.beautyplastic.extension.dpToPx

class RecentEventFloatingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ExtendedFloatingActionButton(context, attrs) {

    private var recyclerView: RecyclerView? = null

    private enum class AnimateStatus {
        SHOWN,
        HIDDEN
    }

    /**
     * One lazily created instance, so setupAnimation can remove exactly the listener it added
     * earlier.
     */
    private val onScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Hide while scrolling down, show otherwise
                if (dy <= 0) this@RecentEventFloatingButton.animateShow(this@RecentEventFloatingButton)
                else this@RecentEventFloatingButton.animateHide(this@RecentEventFloatingButton)
            }
        }
    }
    private var animateStatus = AnimateStatus.SHOWN

    private fun animateHide(view: View) {
        if (animateStatus == AnimateStatus.HIDDEN) return
        animateStatus = AnimateStatus.HIDDEN
        // Moves the button 100 dp (converted to pixels) downward while fading it out; visibility
        // is unchanged, so it stays laid out.
        view.animate()
            .alpha(0f)
            .translationY(view.context.dpToPx(100).toFloat())
            .start()
    }

    private fun animateShow(view: View) {
        if (animateStatus == AnimateStatus.SHOWN) return
        animateStatus = AnimateStatus.SHOWN

        view.animate()
            .translationY(view.context.dpToPx(0).toFloat())
            .alpha(1f)
            .start()
    }
    
    fun setupAnimation(recyclerView: RecyclerView?) {
        // Detaches from the previous list first, so a replaced list no longer drives the button;
        // passing null only detaches.
        this.recyclerView?.removeOnScrollListener(onScrollListener)
        recyclerView?.addOnScrollListener(onScrollListener)
        this.recyclerView = recyclerView
    }
}
