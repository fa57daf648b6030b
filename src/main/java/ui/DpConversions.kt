package ui

import android.content.Context
import android.util.TypedValue
import com.ixverel.beautyplastic.utils.ViewUtils

/**
 * dp/px conversions under the names the views call them by, in call, extension and property form.
 * They go through ViewUtils, so they use the application's display metrics.
 */
fun dpIntToPx(dp: Int): Int = ViewUtils.dpToPxInt(dp)

@JvmName("dpIntToPxOf")
fun Int.dpIntToPx(): Int = ViewUtils.dpToPxInt(this)

val Int.dpIntToPx: Int
    get() = ViewUtils.dpToPxInt(this)

fun dpFloatToPx(dp: Float): Int = ViewUtils.dpToPx(dp)

@JvmName("dpFloatToPxOf")
fun Float.dpFloatToPx(): Int = ViewUtils.dpToPx(this)

fun dpToPx(context: Context, dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

fun pxIntToDp(px: Int): Int = ViewUtils.pxToDp(px.toFloat()).toInt()
