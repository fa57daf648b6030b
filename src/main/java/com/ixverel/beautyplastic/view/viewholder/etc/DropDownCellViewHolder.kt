/*
 * Shows one dropdown row. The optional callback gets the adapter position when the row is clicked,
 * and bindData sets the text only when the item view is a TextView.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DropDownCellViewHolder(
    itemView: View,
    onClickListener: ((position: Int) -> Unit)? = null,
) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.setOnClickListener {
            onClickListener?.invoke(adapterPosition)
        }
    }

    fun bindData(data: String) {
        itemView.takeIf { it is TextView }?.let {
            (it as TextView).text = data
        }
    }

}
