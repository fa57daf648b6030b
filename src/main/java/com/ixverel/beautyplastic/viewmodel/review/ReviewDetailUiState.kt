/*
 * Holds one snapshot of a review detail screen: the shown review, an optional floating banner,
 * comment-loading flags, ids of deleted comments, and an optional reply target and pending
 * comment.
 */
package com.ixverel.beautyplastic.viewmodel.review

import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.review.Review

data class ReviewDetailUiState(
    val currentReview: Review?,
    val floatingBanner: ContentButton?,
    val isCommentFirstCall: Boolean,
    val isCommentListLoading: Boolean,
    val deletedCommendIds: ArrayList<String>,
    val toUid: String? = null,
    val commenting: Comment? = null
)
