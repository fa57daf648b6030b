/*
 * Lets a TouchImageView page keep horizontal drags while it can still scroll by -dx; other views
 * get the pager's default check.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class ExtendedViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    
    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int) =
        (v as? TouchImageView)?.canScrollBy(-dx) ?: super.canScroll(v, checkV, dx, x, y)
}
