/*
 * A ViewPager whose paging can be switched off: a flag set by setPagingEnabled gates both touch
 * handling and interception, so while it is false the pager never scrolls or steals touches. It
 * also stores a view and requests layout when that view changes, and can report a view's natural
 * height.
 */
package com.ixverel.beautyplastic.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

@SuppressLint("CheckResult")
class PagingControllableViewPager : ViewPager {
    private var touchEnabled = true
    var view: View? = null

    constructor(context: Context?) : super(context!!) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initView()
    }

    private fun initView() {}

    fun measureFragment(view: View?): Int {
        if (view == null) return 0
        // UNSPECIFIED specs let the view take its natural size, and their size value of 0 is not
        // used as a limit.
        val wMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val hMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        view.measure(wMeasureSpec, hMeasureSpec)
        return view.measuredHeight
    }

    fun measureCurrentView(currentView: View?) {
        view = currentView
        requestLayout()
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When disabled, super never sees the event, so no drag starts and false is returned.
        return touchEnabled && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        var isTouch = false
        // An IllegalArgumentException from the superclass is swallowed and treated as not
        // intercepting.
        try {
            if (touchEnabled && super.onInterceptTouchEvent(event)) {
                isTouch = true
            }
        } catch (e: IllegalArgumentException) {
        }
        return isTouch
    }

    fun setPagingEnabled(isEnabled: Boolean) {
        touchEnabled = isEnabled
    }

    companion object {
        private const val TAG = "PagingControllableViewPager"
    }
}
