/*
 * Formats a month count as localized years and months and delegates dp and px conversion to
 * ViewUtils.
 */
package app.ui

import app.resources.ResourceIds
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.utils.ViewUtils
import java.util.Locale

fun formatDurationMonths(totalMonths: Int): String {
    // 14 months gives years 1 and months 2; a zero part is left out, so 0 gives an empty string.
    val years = totalMonths / 12
    val months = totalMonths % 12

    return buildString {
        if (years != 0) {
            append(String.format(Locale.getDefault(), Global.instance.getString(ResourceIds.yearsFormat), years))
        }
        if (months != 0) {
            // The space is added only when a years part already precedes.
            if (isNotEmpty()) {
                append(" ")
            }
            append(String.format(Locale.getDefault(), Global.instance.getString(ResourceIds.monthsFormat), months))
        }
    }
}

inline val Int.dpToPx
    get() = ViewUtils.dpToPxInt(this)

inline val Float.dpToPx
    get() = ViewUtils.dpToPx(this)

inline val Float.pxToDp
    get() = ViewUtils.pxToDp(this)

inline val Int.pxToDp
    get() = ViewUtils.pxToDp(this.toFloat())
