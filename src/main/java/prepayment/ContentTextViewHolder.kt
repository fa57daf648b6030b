/*
 * Shows a ContentText model's data string in a row whose root view is used directly as the text
 * view.
 */
package prepayment

import android.view.View
import android.widget.TextView
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.LabelTextBinding

class ContentTextViewHolder(itemView: View): BindingViewHolder<LabelTextBinding>(itemView) {
    override fun createBinding(itemView: View): LabelTextBinding = LabelTextBinding.bind(itemView)

    override fun bindItem(item: Model) {
        item as ContentText
        bindContentText(item)
    }

    /**
     * If the root view is not a TextView, the safe cast yields null and the row is left unchanged.
     */
    fun bindContentText(data: ContentText) {
        (itemView as? TextView)?.text = data.data
    }
}
