/*
 * Supplies lazy-list item content for the ranking screen as ready-made lambdas, each delegating to
 * a private composable. One item shows the ranking header and the rest are fixed-height spacers
 * whose heights come from Spacing entries, converted to dp.
 */
package com.ixverel.beautyplastic.compose.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object RankingScreenComposables {

	/**
	 * These are vals, so the object creates each lambda once and every caller receives that same
	 * instance.
	 */
	val tabToHeaderSpacer: @Composable LazyItemScope.() -> Unit = {
		tabToHeaderSpacerItem()
	}

	val rankingScreenContent: @Composable LazyItemScope.() -> Unit = {
		rankingScreenContentItem()
	}

	val headerToSwitchTabSpacer: @Composable LazyItemScope.() -> Unit = {
		headerToSwitchTabSpacerItem()
	}

	val switchTabToBubbleTabSpacer: @Composable LazyItemScope.() -> Unit = {
		switchTabToBubbleTabSpacerItem()
	}

	val switchTabToEmptyCellSpacer: @Composable LazyItemScope.() -> Unit = {
		switchTabToEmptyCellSpacerItem()
	}

	val listToBottomSpacer: @Composable LazyItemScope.() -> Unit = {
		listToBottomSpacerItem()
	}

	@Composable
	private fun LazyItemScope.rankingScreenContentItem() {
		showRankingHeader()
	}

	@Composable
	private fun LazyItemScope.tabToHeaderSpacerItem() {
		Spacer(modifier = Modifier.height(Spacing.TAB_TO_HEADER.height.dp))
	}

	@Composable
	private fun LazyItemScope.headerToSwitchTabSpacerItem() {
		Spacer(modifier = Modifier.height(Spacing.HEADER_TO_SWITCH_TAB.height.dp))
	}

	@Composable
	private fun LazyItemScope.switchTabToBubbleTabSpacerItem() {
		Spacer(modifier = Modifier.height(Spacing.SWITCH_TAB_TO_BUBBLE_TAB.height.dp))
	}

	@Composable
	private fun LazyItemScope.switchTabToEmptyCellSpacerItem() {
		// Spacer height is the sum of two entries; for example, heights of 8 and 16 would give a
		// 24.dp spacer.
		Spacer(modifier = Modifier.height((Spacing.SWITCH_TAB_TRAILING.height + Spacing.TO_EMPTY_CELL.height).dp))
	}

	@Composable
	private fun LazyItemScope.listToBottomSpacerItem() {
		Spacer(modifier = Modifier.height(Spacing.LIST_TO_BOTTOM.height.dp))
	}
}
