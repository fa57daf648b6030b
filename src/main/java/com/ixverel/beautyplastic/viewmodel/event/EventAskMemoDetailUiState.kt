/*
 * Holds the UI state for an event ask memo detail screen: the memo, a floating banner, comment
 * list loading flags, deleted comment IDs, and an optional reply target and comment in progress.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.event.EventAskMemo

data class EventAskMemoDetailUiState(
    val eventAskMemo: EventAskMemo?,
    val floatingBanner: ContentButton?,
    val isCommentFirstCall: Boolean,
    val isCommentListLoading: Boolean,
    val deletedCommendIds: ArrayList<String>,
    val toUid: String? = null,
    val commenting: Comment? = null
)
