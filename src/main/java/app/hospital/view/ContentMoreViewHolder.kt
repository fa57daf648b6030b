/*
 * Binds a single more button whose click hands the bound content-more model to its own detail
 * handler.
 */
package app.hospital.view

import android.view.View
import app.ui.binding.SingleButtonBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class ContentMoreViewHolder(itemView:View) : BindingViewHolder<SingleButtonBinding>(itemView) {

    override fun createBinding(itemView: View): SingleButtonBinding {
        return SingleButtonBinding.bind(itemView)
    }

    private val button by lazy {
        binding.button
    }

    override fun bindItem(model: Model) {
        bindData(model as ContentMore)
    }

    fun bindData(data: ContentMore) {
        // The listener is replaced on every bind, so it captures the model bound now and not one
        // from an earlier use of this holder.
        button.setOnClickListener { onMoreClick(data, it) }
    }

    private fun onMoreClick(model: ContentMore, view: View) {
        model.invokeDetailHandler()
    }

}
