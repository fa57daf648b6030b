/*
 * Shows a region row whose name comes from its destination when one exists, with an info text and
 * a link that opens the region's detail.
 */
package app.viewholder

import com.ixverel.beautyplastic.R

import android.view.View
import androidx.core.view.isGone
import app.resources3.ResourceIds2
import app.ui.binding.ProductCardBinding
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class RegionViewHolder(itemView: View) : BindingViewHolder<ProductCardBinding>(itemView) {
    override fun bindItem(model: Model) = bindRegion(model as Region)

    override fun createBinding(itemView: View) = ProductCardBinding.bind(itemView)

    fun bindRegion(data: Region) {
        val destination = data.destination
        // A destination, when present, overrides the region's own name and also makes the badge
        // visible.
        val name = if (destination == null) data.name else destination.name

        binding.dateText.text = name
        binding.titleText.text = data.infoText.orEmpty()
        binding.badgeText.isGone = destination == null
        // The link text is a string resource turned into styled text; tapping it invokes the
        // region's detail handler.
        binding.countText.text = itemView.resources.getString(R.string.region_detail_link).toSpanned()
        binding.countText.setOnClickListener { v -> onRegionClick(data, v) }
    }

    private fun onRegionClick(region: Region, v: View) {
        region.invokeDetailHandler()
    }
}
