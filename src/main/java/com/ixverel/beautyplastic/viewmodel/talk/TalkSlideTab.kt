/*
 * Two talk-list sort orders, each with a type string and a tab title.
 */
package com.ixverel.beautyplastic.viewmodel.talk

enum class TalkSlideTab(val type: String, val title: String) {
    RECENT("recent", "최신순"), BEST("best", "인기순")
}
