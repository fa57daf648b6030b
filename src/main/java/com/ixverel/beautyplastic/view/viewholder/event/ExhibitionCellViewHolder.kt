/*
 * Binds an Exhibition model to a cell that shows its title, its subtitle, up to two tag badges and
 * a three-column grid of its events. bindByModel builds a new badge adapter that reads data.tags
 * directly and submits data.events to a ModelRecyclerAdapter. It then wires the whole cell and its
 * button to open the detail and send a tracking event, each with its own area label.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.databinding.ViewholderExhibitionBadgeBinding
import com.ixverel.beautyplastic.databinding.ViewholderExhibitionCellBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.event.Exhibition
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.GridSpacingItemDecoration
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import kotlin.math.min

class ExhibitionCellViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderExhibitionCellBinding, Exhibition>(itemView) {
    override fun createBinding(itemView: View): ViewholderExhibitionCellBinding {
        return ViewholderExhibitionCellBinding.bind(itemView)
    }

    override fun bindByModel(data: Exhibition) {
        binding.badges.adapter = object:RecyclerView.Adapter<ExhibitionBadgeViewHolder>() {
            override fun getItemCount(): Int {
                // Caps the badge row at two. Five tags show only tags[0] and tags[1], one tag
                // shows one badge, and an empty list leaves the row empty.
                return min(data.tags.size, 2)
            }

            override fun onBindViewHolder(holder: ExhibitionBadgeViewHolder, position: Int) {
                // Position stays below tags.size because the count above never exceeds it. Each
                // tag is converted to Int before binding.
                holder.bind(data.tags[position].toInt())
            }

            override fun onCreateViewHolder(parent: ViewGroup, position: Int): ExhibitionBadgeViewHolder {
                val binding = ViewholderExhibitionBadgeBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false)
                return ExhibitionBadgeViewHolder(binding)
            }
        }

        binding.name.text = data.GetTitle()
        binding.description.text = data.GetSubTitle()

        // Declares that the events list keeps its size when its adapter contents change, so
        // RecyclerView can skip remeasuring it.
        binding.events.setHasFixedSize(true)
        // A new adapter is attached on every bind, so a recycled holder does not keep the previous
        // model's event list.
        binding.events.adapter = object:ModelRecyclerAdapter() {

        }.apply {
            this.submitList(data.events)
        }

        // The holder is recycled and bound many times. Without this check, each rebind would add
        // one more spacing decoration and the 8dp gaps would stack.
        if (binding.events.itemDecorationCount < 1) {
            binding.events.addItemDecoration(GridSpacingItemDecoration(3, 8.dpToPx(), false))
        }

        // Both listeners open the same detail and send the same id, index and tags. Only the label
        // differs, so the tracker can tell a tap on the cell body from a tap on the button.
        binding.root.setOnClickListener {
            data.runDetail()
            EventTracker.shared.sendClickPromotionListAreaButton(data.id, data.index, data.tags, "테마영역")
        }
        binding.button.setOnClickListener {
            data.runDetail()
            EventTracker.shared.sendClickPromotionListAreaButton(data.id, data.index, data.tags, "더보기")
        }
    }
}
