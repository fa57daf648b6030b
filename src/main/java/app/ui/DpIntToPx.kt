package app.ui

import com.ixverel.beautyplastic.utils.ViewUtils

/** This many dp in pixels, on the app's display. */
fun Int.dpIntToPx(): Int = ViewUtils.dpToPxInt(this)

@JvmName("dpIntToPxOf")
fun dpIntToPx(dp: Int): Int = ViewUtils.dpToPxInt(dp)
