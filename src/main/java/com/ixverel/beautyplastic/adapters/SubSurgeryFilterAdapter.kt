/*
 * RecyclerView adapter over a mutable list of sub-part view models. addList, clear and removeRange
 * change the list and then send the matching range notification. The row layout is fixed per
 * adapter by layoutId, and binding works out which generated binding class that layout produced.
 */
package com.ixverel.beautyplastic.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.adapters.holders.SubSurgeryFilterViewHolder
import com.ixverel.beautyplastic.databinding.CheckboxSurgeryFilterBinding
import com.ixverel.beautyplastic.databinding.DeleteBtnSurgeryFilterBinding
import com.ixverel.beautyplastic.presentation.viewmodel.CheckedSubSurgeryFilterViewModel
import com.ixverel.beautyplastic.presentation.viewmodel.SubSurgeryFilterViewModel

/**
 * Sub surgery parts: the selected parts with a delete button (delete_btn_surgery_filter, the
 * default) or a part's check boxes (checkbox_surgery_filter). Each row's tap runs its selectCommand.
 */
class SubSurgeryFilterAdapter<T : SubSurgeryFilterViewModel>(
    @LayoutRes private val layoutId: Int = R.layout.delete_btn_surgery_filter
) : RecyclerView.Adapter<SubSurgeryFilterViewHolder>() {
    private val items = mutableListOf<T>()

    fun addList(list: List<T>, positionStart: Int) {
        // A start past the end becomes an append. With 3 items, start 10 inserts at 3, and the
        // notification uses that clamped start with list.size.
        val start = positionStart.coerceIn(0, items.size)
        items.addAll(start, list)
        notifyItemRangeInserted(start, list.size)
    }

    fun getItem(position: Int): T = items[position]

    fun clear() {
        val count = items.size
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    fun removeRange(positionStart: Int, itemCount: Int) {
        val end = (positionStart + itemCount).coerceAtMost(items.size)
        // end is cut to the list size, and nothing happens when the start is negative or not below
        // end, for example start 5 with 3 items. With 5 items, removeRange(3, 10) removes indices
        // 3 and 4 and reports 2.
        if (positionStart !in 0 until end) return
        items.subList(positionStart, end).clear()
        notifyItemRangeRemoved(positionStart, end - positionStart)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubSurgeryFilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return SubSurgeryFilterViewHolder(view, null)
    }

    override fun onBindViewHolder(holder: SubSurgeryFilterViewHolder, position: Int) {
        val item = items[position]
        // A binding of neither class gets no data set and only has its pending bindings executed.
        when (val binding = holder.binding) {
            is DeleteBtnSurgeryFilterBinding -> {
                binding.setViewModel(item)
                binding.setText(item.text.get())
                binding.setClickEvent(item.selectCommand)
            }
            is CheckboxSurgeryFilterBinding -> {
                // The checkbox layout takes the narrower view model type, so an item of any other
                // subclass is set as null.
                binding.setViewModel(item as? CheckedSubSurgeryFilterViewModel)
                binding.setText(item.text.get())
                binding.setClickEvent(item.selectCommand)
            }
        }
        holder.binding?.executePendingBindings()
    }
}
