/*
 * Sealed base type extended by ChannelMenuCell and ChannelMenuTitle.
 */
package com.ixverel.beautyplastic.activity.mypage

sealed class ChannelMenuItem
