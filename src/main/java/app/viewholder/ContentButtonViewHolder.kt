/*
 * Renders a ContentButton as a styled text button. bindCell copies the text, style, compound
 * drawables and padding from the item onto one TextView, may tint them, and may replace the root
 * background. A tap anywhere on the row calls the item's detail handler.
 */
package app.viewholder

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import app.ui.binding.CaptionBinding2
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class ContentButtonViewHolder(v: View) : BindingViewHolder<CaptionBinding2>(v) {

    /**
     * Lazy, so the view is read from the binding once, on first use.
     */
    private val rootLayout by lazy { binding.rootLayout }

    private val textView by lazy { binding.buttonText }

    private fun onButtonClick(item: ContentButton, v: View) = item.invokeDetailHandler()

    override fun bindItem(model: Model) = bindCell(model as ContentButton)

    private fun bindCell(item: ContentButton): Unit = item.run {

        itemView.setOnClickListener { onButtonClick(item, it) }

        textView.text                  = text
        textView.setTextAppearance       ( style )
        textView.compoundDrawablePadding = drawablePadding
        textView.setCompoundDrawablesWithIntrinsicBounds(
            leftDrawable, topDrawable, rightDrawable, bottomDrawable
        )

        // A tint recolors the text and, through SRC_IN, every compound drawable set just above,
        // replacing their own colors. With no tint, both keep their original look.
        tintColor?.let {
            textView.setTextColor(it)

            textView.compoundDrawables.filterNotNull().forEach { drawable ->
                drawable.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
            }
        }

        // Without a background, the root keeps whatever background it already had.
        background?.let { rootLayout.background = it }

    }

    override fun createBinding(v: View) = CaptionBinding2.bind(v)
}
