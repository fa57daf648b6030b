/*
 * Talk detail screen state: navigation icon items and an isMine flag.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.pritalix.bds.block.variable.NavigationBar

data class TalkDetailUiState(
    val navigationMenu: List<NavigationBar.IconItem> = emptyList(),
    val isMine: Boolean = false
)
