package dimens

import android.content.Context
import android.util.TypedValue

/**
 * dp 사이즈를 px 사이즈로 변경
 */
fun Context.dpToPx(dp: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(), this.applicationContext.resources.displayMetrics
).toInt()
