/*
 * Int and Float helpers for career-length text, resource URIs, ARGB-to-hex strings and dp/pixel
 * conversion. Strings and resources come from Global.appContext, and dp math is delegated to
 * ViewUtil.
 */
package com.ixverel.beautyplastic.extension

import android.content.ContentResolver
import android.net.Uri

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.utils.ViewUtil

import java.util.Locale

/**
 * Splits months into whole years and remaining months and leaves out zero parts. For example, 14
 * gives the year text for 1, a space, then the month text for 2; 12 gives only the year text; 0
 * gives "".
 */
fun Int.convertCareerMonthToString(): String {
    val year = this / 12
    val month = this % 12
    val sb = StringBuilder()
    if (year != 0) {
        sb.append(String.format(
            Locale.getDefault(),
            Global.appContext.getString(R.string.year_of_career),
            year
        ))
    }
    if (month != 0) {
        if (sb.isNotEmpty()) {
            sb.append(" ")
        }
        sb.append(String.format(
            Locale.getDefault(),
            Global.appContext.getString(R.string.month_of_career),
            month
        ))
    }
    return sb.toString()
}

fun Int.drawableToUri(): Uri {
    return Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(Global.appContext.resources.getResourcePackageName(this))
        .appendPath(Global.appContext.resources.getResourceTypeName(this))
        .appendPath(Global.appContext.resources.getResourceEntryName(this))
        .build()
}

/**
 * For example, 0x00FF0000 gives "ff0000", which is padded to "00ff0000" and returned as "#ff0000".
 */
fun Int.colorToHex(): String {
    // Pad to ARGB width so that dropping the alpha byte also works for low alpha values
    return String.format("#%s", Integer.toHexString(this).padStart(8, '0').substring(2))
}

fun Int.dpToPx(): Int {
    return ViewUtil.dpToPixel(this)
}

fun Int.pxToDp(): Float {
    return ViewUtil.pxToDp(this)
}

fun Float.dpToPx(): Int {
    return ViewUtil.dpToPixel(this)
}

fun Float.pxToDp(): Float {
    return ViewUtil.pxToDp(this)
}
