/*
 * Binds an Empty model into a placeholder row with an icon, two optional texts and an optional
 * action button, and sets the row's own background and height. bindEmpty applies each part in
 * turn. The child views are fetched lazily from the binding once and reused on every rebind.
 */
package app.viewholder

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ItemImageButtonBinding
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.extension.parseColorOrResource
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class EmptyItemViewHolder(itemView: View) : BindingViewHolder<ItemImageButtonBinding>(itemView) {

    private val image by lazy { imageOf() }
    private val secondaryText by lazy { secondaryTextOf() }
    private val primaryText by lazy { primaryTextOf() }
    private val actionButton by lazy { actionButtonOf() }

    override fun bindItem(model: Model) = bindEmpty(model as Empty)

    override fun createBinding(itemView: View) = ItemImageButtonBinding.bind(itemView)

    fun bindEmpty(data: Empty) {
        bindBackground(data.backgroundColor)
        bindHeight(data.viewHeight)
        bindImage(data.icon, data.iconColor)
        bindSecondaryText(data.description)
        bindPrimaryText(data.title)
        bindAction(data.buttonTitle) { v -> onActionClick(data, v) }
    }

    /**
     * A null color leaves the row's current background as it is.
     */
    private fun bindBackground(color: String?) {
        if (color != null) itemView.setBackgroundColor(color.parseColorOrResource())
    }

    private fun bindImage(icon: String?, iconColor: String?) {
        // A null or empty icon name falls back to "icon_caution_large"; the tint changes only when
        // a color is given.
        image.loadIcon(icon.orEmpty().ifEmpty { "icon_caution_large" })
        if (iconColor != null) image.imageTintList = ColorStateList.valueOf(iconColor.parseColorOrResource())
    }

    private fun bindSecondaryText(text: String?) {
        // A null or empty text hides the line instead of showing it blank.
        if (text.isNullOrEmpty()) goneViews(secondaryText) else {
            showViews(secondaryText)
            secondaryText.text = text
        }
    }

    private fun bindPrimaryText(text: String?) {
        if (text.isNullOrEmpty()) goneViews(primaryText) else {
            showViews(primaryText)
            primaryText.text = text
        }
    }

    /**
     * -1 and null give MATCH_PARENT, -2 gives WRAP_CONTENT, and any other value is a size in dp
     * converted to pixels, e.g. 120 becomes 120 dp.
     */
    private fun bindHeight(integer: Int?) {
        when (integer) {
            -1, null -> { itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT }
            -2 -> { itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT }
            else -> { itemView.layoutParams.height = integer.dpIntToPx() }
        }
    }

    private fun bindAction(text: String?, listener: View.OnClickListener) {
        // Without a title the button is hidden and no listener is set; with one, a click calls the
        // model's detail handler.
        if (text.isNullOrEmpty()) goneViews(actionButton) else {
            showViews(actionButton)
            actionButton.text = text
            actionButton.setOnClickListener(listener)
        }
    }

    private fun onActionClick(empty: Empty, view: View) = empty.invokeDetailHandler()

    private fun imageOf() = binding.image

    private fun secondaryTextOf() = binding.subtitleText

    private fun primaryTextOf() = binding.titleText

    private fun actionButtonOf() = binding.button
}
