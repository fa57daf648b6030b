/*
 * Binds an Ask item as a single image by loading its image URL into the binding's image view.
 * bindItem casts the model to Ask, so any other model type throws.
 */
package app.ui.eventask

import android.view.View
import app.ui.binding.ImageBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class AskViewHolder(itemView: View) : BindingViewHolder<ImageBinding>(itemView) {
    override fun bindItem(model: Model) {
        bindAsk(model as Ask)
    }

    fun bindAsk(data: Ask) {
        binding.glideImageView.load(data.imageUrl)
    }

    override fun createBinding(itemView: View): ImageBinding {
        return ImageBinding.bind(itemView)
    }
}
