/*
 * Immutable screen state holding the ordered menu items, empty until loaded.
 */
package com.ixverel.beautyplastic.activity.mypage

data class ChannelsUiState(
    val menuList: List<ChannelMenuItem> = emptyList()
)
