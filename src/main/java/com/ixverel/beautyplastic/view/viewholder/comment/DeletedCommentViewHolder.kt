/*
 * Renders a placeholder row for a comment whose body is not shown. Replies are indented more than
 * parent comments and best comments get a tinted background. A text view gets the comment's own
 * text or a status message.
 */
package com.ixverel.beautyplastic.view.viewholder.comment

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderDeletedCommentBinding
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class DeletedCommentViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderDeletedCommentBinding, Comment>(itemView) {
    /**
     * This getter runs again on every access; if reading the binding throws, it prints the stack
     * trace and returns null, and bindByModel then leaves the text untouched.
     */
    private val deletedTextView: AppCompatTextView? get() = try {
        binding.commentDeletedText
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    override fun createBinding(itemView: View) = ViewholderDeletedCommentBinding.bind(itemView)

    override fun bindByModel(data: Comment) {
        // A parent comment gets 20dp of left padding and a reply gets 40dp; the right padding is
        // always 20dp and there is no vertical padding.
        itemView.setPadding(ViewUtil.dpToPixel(if (data.isParent) 20 else 40), 0, ViewUtil.dpToPixel(20), 0)
        // The background is white only when neither the comment nor its parent is best; either
        // flag switches it to white_three.
        itemView.setBackgroundColor(ContextCompat.getColor(Global.appContext, if (!data.isBest && !data.isParentBest) R.color.white else R.color.white_three))

        deletedTextView?.run {
            // Checks run in order: non-empty text wins over every status, so a deleted comment
            // with text "abc" shows "abc". Then come deleted, blocked (null counts as false) and
            // blind; if none apply, the text is empty.
            text = if (data.text?.isNotEmpty() == true) data.text
            else if (data.isDeleted) Global.appContext.getString(R.string.completed_delete_comment)
            else if (data.isBlocked == true) Global.appContext.getString(R.string.default_user_block_comment)
            else if (data.isBlind) Global.appContext.getString(R.string.blind_comment)
            else ""
        }
    }
}
