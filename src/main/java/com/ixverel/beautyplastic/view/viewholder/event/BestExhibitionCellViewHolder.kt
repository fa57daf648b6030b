/*
 * Binds an Exhibition to a cell that shows up to two tag badges, a thumbnail, a title, a subtitle
 * and a three-column grid of its events. Taps on the badges, name, description or image open the
 * exhibition's detail, then log a promotion-area click with its id, index, tags and an area label.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.databinding.ViewholderBestExhibitionCellBinding
import com.ixverel.beautyplastic.databinding.ViewholderExhibitionBadgeBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.event.Exhibition
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.GridSpacingItemDecoration
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import kotlin.math.min

class BestExhibitionCellViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderBestExhibitionCellBinding, Exhibition>(itemView) {

    override fun createBinding(itemView: View) = ViewholderBestExhibitionCellBinding.bind(itemView)

    override fun bindByModel(data: Exhibition) {
        // Shows at most two tag badges
        binding.badges.adapter = object : RecyclerView.Adapter<ExhibitionBadgeViewHolder>() {
            // Five tags give a count of 2, one tag gives 1, and an empty list shows no badges.
            override fun getItemCount() = min(data.tags.size, 2)

            override fun onBindViewHolder(holder: ExhibitionBadgeViewHolder, position: Int) =
                holder.bind(data.tags[position])

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ExhibitionBadgeViewHolder(
                    ViewholderExhibitionBadgeBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }

        binding.image.load(data.GetImageThumbnail())
        binding.name.text = data.GetTitle()
        binding.description.text = data.GetSubTitle()

        binding.events.apply {
            setHasFixedSize(true)
            // A fresh anonymous ModelRecyclerAdapter is created per bind and filled with this
            // exhibition's events.
            adapter = object : ModelRecyclerAdapter() {}.apply { submitList(data.events) }
            // The decoration stays on the RecyclerView across rebinds of a recycled holder;
            // without this check a new spacing decoration would be added on every bind and the
            // gaps would grow.
            if (itemDecorationCount < 1) {
                addItemDecoration(
                    GridSpacingItemDecoration(
                        3,
                        9.dpToPx(),
                        false
                    )
                )
            }
        }

        // Each listener captures the current data, so rebinding replaces the previous exhibition's
        // action.
        arrayOf(binding.badges, binding.name, binding.description, binding.image).forEach {
            it.setOnClickListener {
                data.runDetail()
                EventTracker.shared.sendClickPromotionListAreaButton(
                    data.id,
                    data.index,
                    data.tags,
                    "테마영역"
                )
            }
        }
    }
}
