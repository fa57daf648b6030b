/*
 * Styles a separator row from a SeparatorLine, setting its height, background color and margins.
 */
package viewholder3

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.databinding.ViewholderSeparatorLineCellBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class SeparatorViewHolder(itemView: View): BindingViewHolder<ViewholderSeparatorLineCellBinding>(itemView) {
    override fun bindItem(model: Model) {
        bindSeparator(model as SeparatorLine)
    }

    fun bindSeparator(data: SeparatorLine) {
        // The height goes into the existing layout params as whole pixels, truncated by toInt, so
        // 2.7 becomes 2. With no params, the height is left unchanged.
        itemView.layoutParams?.let { params ->
            params.height = data.resolvedHeight.toInt()
        }
        val color = ContextCompat.getColor(Global.appContext(), data.separatorColorId)
        itemView.setBackgroundColor(color)

        val params = itemView.layoutParams
        // Margins are dp values converted to pixels. They are applied only when the params support
        // margins and are ignored otherwise.
        if (params is ViewGroup.MarginLayoutParams) {
            params.topMargin = ViewUtils.dpToPxInt(data.topMargin)
            params.bottomMargin = ViewUtils.dpToPxInt(data.bottomMargin)
            params.marginStart = ViewUtils.dpToPxInt(data.startMargin)
            params.marginEnd = ViewUtils.dpToPxInt(data.endMargin)
        }
    }

    override fun createBinding(itemView: View): ViewholderSeparatorLineCellBinding {
        return ViewholderSeparatorLineCellBinding.bind(itemView)
    }
}
