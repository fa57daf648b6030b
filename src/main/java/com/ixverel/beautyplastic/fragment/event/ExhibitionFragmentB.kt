/*
 * Shows the exhibition list for one service type, with a row of tag chips above it. The type comes
 * from the arguments set by newInstance, or else from the current global service type, and
 * onCreate sets it before the view model is built from it. The chip adapter takes its contents
 * from the view model's tags stream and its highlight from the currentTag stream. A chip click
 * reports its position back through selectTag. On each list bind, every event's detail handler is
 * wrapped so the click is tracked first, and an empty tag list tells the parent fragment to hide
 * the exhibition section.
 */
package com.ixverel.beautyplastic.fragment.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.FragmentExhibitionBBinding
import com.ixverel.beautyplastic.databinding.ViewholderThemeTagBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.event.ExhibitionB
import com.ixverel.beautyplastic.model.content.event.ExhibitionEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.custom.ButtonChip
import com.ixverel.beautyplastic.viewmodel.event.ExhibitionViewModelB
import com.trello.rxlifecycle.android.FragmentEvent

class ExhibitionFragmentB : DataListBindingFragment<FragmentExhibitionBBinding, ExhibitionViewModelB>() {
    override fun createViewModel() = ExhibitionViewModelB(type.toString())
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentExhibitionBBinding.inflate(inflater, container, false)

    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendExhibitionEventList()
    }

    private lateinit var type: AppServiceType.Type

    override fun onCreate(savedInstanceState: Bundle?) {
        // createViewModel reads the lateinit type, so it is assigned before super.onCreate runs. A
        // missing TYPE argument falls back to the name of the current service type.
        type = AppServiceType.Type.valueOf(
            arguments?.getString(TYPE) ?: (AppServiceType.currentServiceType.value as AppServiceType.Type).name
        )
        super.onCreate(savedInstanceState)
    }

    override fun t(view: View) {
        super.t(view)
        initTags()
        // Turning off item animations makes full-list refreshes redraw at once, without change
        // animations.
        x?.recyclerView?.itemAnimator = null
    }

    private fun initTags() {
        class TagViewHolder(val binding: ViewholderThemeTagBinding) : RecyclerView.ViewHolder(binding.root)

        val tags = x?.tags

        tags?.itemAnimator = null

        val adapter = object : RecyclerView.Adapter<TagViewHolder>() {
            var tags: List<FavoriteCategory> = emptyList()
                set(value) {
                    notifyDataSetChanged()
                    field = value
                }

            // Starts as null because tags is still empty at this point. The currentTag stream sets
            // it later.
            var selected: FavoriteCategory? = tags.getOrNull(0)
                set(value) {
                    notifyDataSetChanged()
                    field = value
                }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
                val binding = ViewholderThemeTagBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
                val holder = TagViewHolder(binding)
                binding.tag.setOnClickListener {
                    // A holder that is no longer bound reports NO_POSITION, so clicks on it are
                    // ignored.
                    if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        viewModel?.selectTag(holder.bindingAdapterPosition)
                    }
                }
                return holder
            }

            override fun getItemCount(): Int {
                return tags.size
            }

            override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
                val tag = tags[position]
                holder.binding.tag.text = tag.name
                // The chip matching selected, compared by equals, is drawn as SECONDARY and every
                // other chip as WHITE_GREY900.
                holder.binding.tag.setColor(
                    if (tag == selected) ButtonChip.Color.SECONDARY else ButtonChip.Color.WHITE_GREY900
                )
            }
        }

        x?.tags?.adapter = adapter

        // Both subscriptions end at DESTROY_VIEW, so they stop updating this adapter once its view
        // is gone.
        viewModel?.tags?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))?.subscribe {
            adapter.tags = it
        }

        viewModel?.currentTag?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))?.subscribe {
            adapter.selected = it
        }
    }

    override fun bindViews() {
        super.bindViews()

        // The safe cast means nothing is shown or hidden when the parent is not an
        // EventExhibitionFragment.
        viewModel?.tags?.asObservable()?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))?.subscribe {
            if (it.isEmpty()) {
                (parentFragment as? EventExhibitionFragment)?.hideExhibition()
            } else {
                (parentFragment as? EventExhibitionFragment)?.showExhibition()
            }
        }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)

        // The index counts only ExhibitionB items. For [X, ExhibitionB a, Y, ExhibitionB b], a
        // gets 0 and b gets 1.
        list.filterIsInstance<ExhibitionB>().forEachIndexed { index, exhibitionChunk ->
            exhibitionChunk.index = index

            exhibitionChunk.events.forEach { event ->
                // Track the click, then run the handler that was set before
                val prevHandler = event.detailHandler
                // An event that is not an ExhibitionEvent is passed to the tracker as null.
                event.detailHandler = {
                    EventTracker.shared.sendClickPromotionList(
                        AppServiceType.currentServiceType.value as AppServiceType.Type?,
                        exhibitionChunk.id, event as? ExhibitionEvent)
                    prevHandler?.invoke(event)
                }
            }
        }
    }

    /**
     * Only SURGERY and TREATMENTS have a navigation value. Any other type, or a null one, gives
     * null.
     */
    override fun getUblNavigation() = when (AppServiceType.currentServiceType.value as AppServiceType.Type?) {
            AppServiceType.Type.SURGERY -> UblNavigation.SURGERY_EVENT_EXHIBITION
            AppServiceType.Type.TREATMENTS -> UblNavigation.TREATMENTS_EVENT_EXHIBITION
            else -> null
        }

    companion object {
        private const val TYPE = "type"

        @JvmStatic
        fun newInstance(type: AppServiceType.Type) = ExhibitionFragmentB()
            .apply {
                arguments = Bundle().apply {
                    // onCreate parses this string back with valueOf, so it must equal the
                    // constant's name.
                    putString(TYPE, type.toString())
                }
            }
    }
}
