/*
 * Binds a Comment into a user comment card with an optional blind notice, text, thumbnail,
 * category, author name and creation time. Taps on the card go to the model's postHandler.
 * clearSubscriptions puts every view back in a default state: blind box and image hidden, comment
 * text visible and empty. bindByModel's conditional branches start from that state.
 */
package com.ixverel.beautyplastic.view.viewholder.comment

import android.graphics.Color
import android.view.View

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderUserCommentBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class UserCommentViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderUserCommentBinding, Comment>(itemView) {
    private val blindBox by lazy { binding.blindBox }
    private val blindText by lazy { binding.blindText }
    private val commentText by lazy { binding.commentText }
    private val commentImage by lazy { binding.commentImage }
    private val categoryNameText by lazy { binding.categoryNameText }
    private val userNameText by lazy { binding.userNameText }
    private val createdAtText by lazy { binding.createdAtText }

    override fun createBinding(itemView: View) = ViewholderUserCommentBinding.bind(itemView)

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // bindByModel only ever hides commentText and never makes it visible, so showing it again
        // on a reused holder depends on this reset.
        blindBox.visibility = View.GONE
        blindText.text = ""
        commentText.visibility = View.VISIBLE
        commentText.text = ""
        commentImage.visibility = View.GONE
        categoryNameText.text = ""
        userNameText.text = ""
        createdAtText.text = ""
    }

    override fun bindByModel(data: Comment) {
        // Vertical padding is 14dp when the comment has no image object and 12dp when it has one,
        // even if that image's smallImage is empty; the horizontal padding is kept.
        itemView.setPadding(itemView.paddingLeft, if (data.image == null) 14.dpToPx() else 12.dpToPx(), itemView.paddingRight, if (data.image == null) 14.dpToPx() else 12.dpToPx())

        blindBox.visibility = if (data.isBlind) View.VISIBLE else View.GONE
        // The blind message is set even when the box is hidden.
        blindText.text = data.blindMessage

        data.text?.takeIf { it.isNotEmpty() }?.also {
            commentText.text = it
        } ?: run {
            commentText.visibility = View.GONE
        }

        categoryNameText.text = data.categoryName
        // A non-empty name "abc" becomes a space, the dot string, a space, then "abc". A missing
        // or empty name gives "".
        userNameText.text = data.wUser?.user?.name?.takeIf { it.isNotEmpty() }?.let {
            " " + Global.appContext.getString(R.string.dot) + " $it"
        } ?: run { "" }
        // Anonymous comments hide the name view even when a name is present.
        userNameText.visibility = if (data.isAnonymous) View.GONE else View.VISIBLE
        createdAtText.text = "   ${data.createdAt}"

        // The thumbnail shows only for a non-empty smallImage. The run block ends in an
        // assignment, so it yields Unit rather than null, and the elvis branch hides the image
        // only when the chain itself is null.
        data.image?.smallImage?.takeIf { it.isNotEmpty() }?.run {
            commentImage.loadReview(data.image?.smallImage, 1)
            commentImage.setImageBackgroundColor(Color.BLACK)
            commentImage.visibility = View.VISIBLE
        } ?: run { commentImage.visibility = View.GONE }

        // The listener is replaced on each bind, so a tap passes the model that is currently
        // bound.
        itemView.setOnClickListener {
            data.postHandler?.invoke(data)
        }
    }
}
