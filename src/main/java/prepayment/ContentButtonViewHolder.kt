/*
 * Binds a ContentButton model to a row with a label and a button: the button shows the model's
 * text and hands clicks to the model's detail handler, while the label shows only for one button
 * type.
 */
package prepayment

import android.view.View
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.ButtonTextBinding2

class ContentButtonViewHolder(itemView: View) : BindingViewHolder<ButtonTextBinding2>(itemView) {

    override fun createBinding(itemView: View): ButtonTextBinding2 = ButtonTextBinding2.bind(itemView)

    private val labelView by lazy { binding.label }
    private val actionButton by lazy { binding.button }

    fun bindContentButton(data: ContentButton) {
        // The label is VISIBLE only when type is exactly "payment.detail.button"; any other type,
        // null included, makes it GONE so it takes no space.
        labelView.visibility = visibilityFor(data)

        actionButton.text = data.text
        actionButton.setOnClickListener { onButtonClick(data, it) }
    }


    private fun onButtonClick(button: ContentButton, view: View) {
        button.invokeDetailHandler()
    }

    private fun visibilityFor(button: ContentButton): Int =
        if (button.type == "payment.detail.button")
            View.VISIBLE
        else
            View.GONE


    /**
     * A model that is not a ContentButton throws ClassCastException here.
     */
    override fun bindItem(item: Model) {
        item as ContentButton
        bindContentButton(item)
    }
}
