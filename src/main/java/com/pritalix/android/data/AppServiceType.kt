/*
 * Service categories, each carrying its own Korean tab title string.
 */
package com.pritalix.android.data

enum class AppServiceType(val tabTitle: String) {
    SURGERY("성형"),
    TREATMENTS("시술"),
    MY_REGION("내지역")
}
