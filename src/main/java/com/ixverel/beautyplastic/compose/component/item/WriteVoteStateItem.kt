/*
 * Vote-editor state: rows, a mode defaulting to EDIT, and edit, delete and add-row callbacks
 * defaulting to no-ops.
 */
package com.ixverel.beautyplastic.compose.component.item

data class WriteVoteStateItem(
    val voteItems: List<WriteVoteRowStateItem> = listOf(),
    val writeVoteState: WriteVoteState = WriteVoteState.EDIT,
    val onClickEditVote: () -> Unit = {},
    val onClickDeleteVote: () -> Unit = {},
    val onClickAddVoteRow: () -> Unit = {}
)
