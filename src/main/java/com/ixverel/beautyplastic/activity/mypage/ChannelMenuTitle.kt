/*
 * Holds a menu section title and a divider flag that defaults to false, both read through getters.
 */
package com.ixverel.beautyplastic.activity.mypage

data class ChannelMenuTitle(
    private val title: String,
    private val divider: Boolean = false
) : ChannelMenuItem() {
    fun getTitleText(): String {
        return title
    }

    fun isDivider(): Boolean {
        return divider
    }
}
