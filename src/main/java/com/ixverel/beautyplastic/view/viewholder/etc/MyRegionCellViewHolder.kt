/*
 * Binds a Region into a cell that names the destination when one is set and the region otherwise,
 * shows its info text, and sends the settings-link tap back to the Region through runDetail.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderMyRegionCellBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class MyRegionCellViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderMyRegionCellBinding, Region>(itemView) {

    override fun bindByModel(data: Region) {
        val recommendedRegion = data.destination

        binding.name.text = if (recommendedRegion == null) data.name else recommendedRegion.name
        // A null infoText is replaced with an empty string, which blanks any text a recycled cell
        // still shows.
        binding.description.text = data.infoText ?: ""

        // The recommended marker is shown only when destination is non-null, the same case in
        // which the destination's name replaced the region's own name.
        binding.recommendedRegion.visibility =
            if (recommendedRegion == null) View.GONE
            else View.VISIBLE

        // fromHtml turns the markup in the resource string into styled text before it is shown.
        binding.regionSetting.text = itemView.resources.getString(R.string.my_region_cell_region_setting).fromHtml()
        binding.regionSetting.setOnClickListener { data.runDetail() }
    }

    override fun createBinding(itemView: View): ViewholderMyRegionCellBinding = ViewholderMyRegionCellBinding.bind(itemView)
}
