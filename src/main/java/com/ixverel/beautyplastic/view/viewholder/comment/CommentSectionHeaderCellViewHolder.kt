/*
 * Shows a comment section header's title from the model and keeps the go-to-latest-comment button
 * hidden.
 */
package com.ixverel.beautyplastic.view.viewholder.comment

import android.view.View

import com.ixverel.beautyplastic.databinding.ViewholderCommentSectionHeaderCellBinding
import com.ixverel.beautyplastic.model.content.comment.CommentSectionHeader
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class CommentSectionHeaderCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderCommentSectionHeaderCellBinding, CommentSectionHeader>(itemView) {
    private val titleTextView by lazy { binding.commentSectionHeaderTitle }
    private val goToLatestCommentButton by lazy { binding.commentSectionHeaderGoToLatestComment }

    override fun createBinding(itemView: View) = ViewholderCommentSectionHeaderCellBinding.bind(itemView)

    override fun bindByModel(data: CommentSectionHeader) {
        titleTextView.text = data.title
        // The button is hidden on every bind whatever the model holds, so no path in this holder
        // ever shows it.
        goToLatestCommentButton.visibility = View.GONE
    }
}
