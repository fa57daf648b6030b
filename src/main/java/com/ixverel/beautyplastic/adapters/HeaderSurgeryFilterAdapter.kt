/*
 * RecyclerView adapter whose rows are data-bound HeaderSurgeryFilterViewModel items. Each bound
 * row gets its own nested SubSurgeryFilterAdapter filled from that item's subList.
 */
package com.ixverel.beautyplastic.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.adapters.holders.HeaderSurgeryFilterViewHolder
import com.ixverel.beautyplastic.presentation.viewmodel.CheckedSubSurgeryFilterViewModel
import com.ixverel.beautyplastic.presentation.viewmodel.HeaderSurgeryFilterViewModel

/**
 * One row per surgery part (header_surgery_filter); each row lists its sub parts as check boxes.
 * Rows only come in through addList, in the order the view model inserts them.
 */
class HeaderSurgeryFilterAdapter : RecyclerView.Adapter<HeaderSurgeryFilterViewHolder>() {
    private val items = mutableListOf<HeaderSurgeryFilterViewModel>()

    fun addList(list: List<HeaderSurgeryFilterViewModel>, positionStart: Int, itemCount: Int) {
        // The insert index is clamped to the current size, but the notification uses positionStart
        // and itemCount as given. Callers must pass an in-range start and an itemCount equal to
        // list.size to keep the RecyclerView in step with the list.
        items.addAll(positionStart.coerceIn(0, items.size), list)
        notifyItemRangeInserted(positionStart, itemCount)
    }

    fun getItem(position: Int): HeaderSurgeryFilterViewModel = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderSurgeryFilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.header_surgery_filter, parent, false)
        return HeaderSurgeryFilterViewHolder(view, null)
    }

    override fun onBindViewHolder(holder: HeaderSurgeryFilterViewHolder, position: Int) {
        val item = items[position]
        // A holder created without a binding is left unbound.
        val binding = holder.binding ?: return
        binding.setViewModel(item)
        // Each bind builds a new layout manager and a new child adapter, so a recycled row never
        // shows the previous item's sub parts.
        binding.subList.layoutManager = LinearLayoutManager(binding.root.context)
        binding.subList.adapter = SubSurgeryFilterAdapter<CheckedSubSurgeryFilterViewModel>(R.layout.checkbox_surgery_filter).apply {
            addList(item.subList, 0)
        }
        binding.executePendingBindings()
    }
}
