/*
 * Binds an Info notification into a cell with a title, subtext and optional start and end icons,
 * each coloured from the model's colour resources. Null or empty texts and absent icons hide their
 * views. A tap on the root calls the model's detail handler.
 */
package ui.notification

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.databinding.ViewholderInfoCellBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.notification.Info
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class InfoViewHolder(itemView: View) : BindingViewHolder<ViewholderInfoCellBinding>(itemView) {

    override fun createBinding(itemView: View): ViewholderInfoCellBinding = ViewholderInfoCellBinding.bind(itemView)

    private fun onInfoClick(model: Info, view: View) {
        model.invokeDetailHandler()
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
    }

    override fun bindItem(item: Model) {
        bindInfo(item as Info)
    }

    fun bindInfo(data: Info) {
        binding.titleText.text = data.title
        // titleColor is resolved as a colour resource id against the application context.
        binding.titleText.setTextColor(
            ContextCompat.getColor(Global.requireAppContext(), data.titleColor)
        )
        binding.titleText.visibility =
            if (!data.title.isNullOrEmpty()) View.VISIBLE else View.GONE

        binding.subText.text = data.subText
        binding.subText.setTextColor(
            ContextCompat.getColor(Global.requireAppContext(), data.subTextColor)
        )
        binding.subText.visibility =
            if (!data.subText.isNullOrEmpty()) View.VISIBLE else View.GONE

        data.startIcon?.let {
            binding.startIcon.setImageDrawable(
                ContextCompat.getDrawable(Global.requireAppContext(), it)
            )
            // The tint is optional, and a null tint clears any tint left from a previous bind of
            // this recycled view.
            binding.startIcon.imageTintList = data.startIconTint?.let { i -> ColorStateList.valueOf(i) }
        }
        // Visibility is set outside the let so that a row without an icon hides it, even if a
        // prior item showed one.
        binding.startIcon.visibility = if (data.startIcon == null) View.GONE else View.VISIBLE

        data.endIcon?.let {
            binding.endIcon.setImageDrawable(
                ContextCompat.getDrawable(Global.requireAppContext(), it)
            )
            binding.endIcon.imageTintList = data.endIconTint?.let { i -> ColorStateList.valueOf(i) }
        }
        binding.endIcon.visibility = if (data.endIcon == null) View.GONE else View.VISIBLE

        binding.root.setOnClickListener { view -> onInfoClick(data, view) }
    }
}
