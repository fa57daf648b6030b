/*
 * Intent extra keys for a list and a position, plus a request code masked into the range 0 to 255.
 */
package com.ixverel.beautyplastic.activity.etc

object ListExtras {
    const val EXTRA_LIST = "extra_list"
    const val EXTRA_POSITION = "extra_position"
    val REQUEST_CODE = DropDownSheetActivity::class.java.hashCode() and 0xFF
}
