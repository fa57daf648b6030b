/*
 * Describes a vote block's state: the title and its visibility, the rows, the button texts and
 * terminate-button visibility, single or multiple choice, the click callbacks, and the ended and
 * selected flows.
 */
package com.ixverel.beautyplastic.compose.component.item

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * By default both click callbacks do nothing, and both flows are empty, so a collector of isEnded
 * or isSelected gets no value until real flows are passed.
 */
data class VoteStateItem(
    val voteTitle: String = "",
    val voteTitleVisible: Boolean = true,
    val voteItems: List<VoteRowStateItem> = listOf(),
    val terminateButtonVisible: Boolean = true,
    val voteButtonText: String = "",
    val terminateButtonText: String = "",
    val isMultiple: Boolean = false,
    val onVoteButtonClick: () -> Unit = { emptyVoteClickAction() },
    val onTerminateButtonClick: () -> Unit = { emptyTerminateClickAction() },
    val isEnded: Flow<Boolean> = emptyFlow(),
    val isSelected: Flow<Boolean> = emptyFlow()
) {
    companion object {
        private fun emptyVoteClickAction() {}
        private fun emptyTerminateClickAction() {}
    }
}
