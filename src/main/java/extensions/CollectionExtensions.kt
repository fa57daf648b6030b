package extensions

import com.ixverel.beautyplastic.utils.ViewUtils

/** A new ArrayList with the same elements. */
fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)

/** This many dp in pixels, on the app's display. */
fun Int.dpToPx(): Int = ViewUtils.dpToPxInt(this)
