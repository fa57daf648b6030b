/*
 * Binds a ContentMore model to a single action button labelled with the model's title, whose tap
 * runs the model's detail handler.
 */
package app.viewholder

import android.view.View
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.ActionButtonBinding

class MoreViewHolder(itemView: View) : BindingViewHolder<ActionButtonBinding>(itemView) {

    private val moreButton by lazy { binding.actionButton }

    private fun onMoreClicked(more: ContentMore, view: View) {
        more.invokeDetailHandler()
    }

    fun bindMore(data: ContentMore) {
        moreButton.setText(data.title)
        // The listener captures data, so a tap acts on the model from the most recent bind.
        moreButton.setOnClickListener { onMoreClicked(data, it) }
    }

    override fun createBinding(itemView: View): ActionButtonBinding {
        return ActionButtonBinding.bind(itemView)
    }

    override fun bindItem(item: Model) {
        // A model that is not a ContentMore throws ClassCastException at this cast.
        bindMore(item as ContentMore)
    }
}
