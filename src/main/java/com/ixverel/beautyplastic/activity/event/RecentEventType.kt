/*
 * Defines the recent-event tab categories, each with its displayed label text.
 */
package com.ixverel.beautyplastic.activity.event

enum class RecentEventType(val text: String) {
    ALL("전체"),
    SURGERY("성형"),
    TREATMENTS("시술")
}
