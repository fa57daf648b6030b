package com.ixverel.beautyplastic.utils

import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * The view helpers under the names most screens call them by; each one is ViewUtils' function of
 * the same job.
 */
object ViewUtil {
    val statusBarHeight: Int
        @JvmName("statusBarHeightValue") get() = ViewUtils.getStatusBarHeight()

    /** The screen width in pixels. */
    val windowWidth: Int
        @JvmName("windowWidthValue") get() = ViewUtils.getScreenWidth()

    fun getStatusBarHeight(): Int = ViewUtils.getStatusBarHeight()

    fun getWindowWidth(): Int = ViewUtils.getScreenWidth()

    fun dpToPixel(dp: Int): Int = ViewUtils.dpToPxInt(dp)

    fun dpToPixel(dp: Float): Int = ViewUtils.dpToPx(dp)

    fun pxToDp(pixel: Int): Float = ViewUtils.pxToDp(pixel.toFloat())

    fun pxToDp(pixel: Float): Float = ViewUtils.pxToDp(pixel)

    fun hideKeyboard(editText: EditText?) = ViewUtils.hideKeyboard(editText)

    fun showKeyboard(editText: EditText?) = ViewUtils.showKeyboard(editText)

    fun isKeyboardShown(rootView: View): Boolean = ViewUtils.isKeyboardVisible(rootView)

    fun setLevelBackground(textView: TextView, level: Int?) = ViewUtils.setLevelBadge(textView, level)
}
