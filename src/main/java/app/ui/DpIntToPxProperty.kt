package app.ui

import com.ixverel.beautyplastic.utils.ViewUtils

/** This many dp in pixels, in the property form (18.dpIntToPx) some views use. */
val Int.dpIntToPx: Int
    get() = ViewUtils.dpToPxInt(this)
