/*
 * Binds a category advertisement cell to a profile card. Each incoming model is cast to
 * CategoryAdHospitalCell, and its title, description, logo, background image and ad flag fill the
 * card. A click runs the cell's popup handler and then its click event handler, each only if set.
 */
package app.ui.adhospital

import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.ProfileCardBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class CategoryAdHospitalViewHolder(itemView: View) : BindingViewHolder<ProfileCardBinding>(itemView) {

    override fun createBinding(itemView: View): ProfileCardBinding = ProfileCardBinding.bind(itemView)

    override fun bindItem(model: Model) {
        // Any other Model type throws ClassCastException here.
        bindCategoryAd(model as CategoryAdHospitalCell)
    }

    fun bindCategoryAd(data: CategoryAdHospitalCell) {
        // The listener is replaced on every bind, so a recycled holder acts on its current cell.
        binding.root.setOnClickListener {
            data.popupHandler?.invoke(data)
            data.onClickEventHandler?.invoke(data, itemView.context)
        }

        binding.roleText.text = data.title
        binding.nameText.text = data.description
        binding.avatarImage.load(data.logoImage)
        binding.coverImage.load(data.backgroundImage)
        // isVisible switches between VISIBLE and GONE, so a non-ad cell frees the badge's space.
        binding.badgeAd.isVisible = data.isAd
    }
}
