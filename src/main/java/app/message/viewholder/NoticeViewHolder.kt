/*
 * Shows a MessageNotice's title in a tinted text view and its body in a second text view, both
 * taken from TintedTextBinding2. bindItem casts the model without checking, so any other model
 * type throws ClassCastException.
 */
package app.message.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.message.MessageNotice
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.TintedTextBinding2

/**
 * [NoticeViewHolder] 通知
 */
class NoticeViewHolder(itemView: View) : BindingViewHolder<TintedTextBinding2>(itemView) {

    private val titleView: TextViewCompatTint
            by lazy { binding.tintTextView }
    private val bodyView: AppCompatTextView
            by lazy { binding.textView }

    override fun createBinding(itemView: View) = TintedTextBinding2.bind(itemView)

    override fun bindItem(model: Model) {

        bindNotice(model as MessageNotice)
    }

    fun bindNotice(data: MessageNotice) {

        titleView.text = data.title

        bodyView.text = data.text
    }

}
