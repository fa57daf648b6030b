/*
 * Holds one text row whose clicks report the row's adapter position.
 */
package app.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TextViewHolder(
    v: View,
    callback: ((Int) -> Unit)? = null
) : RecyclerView.ViewHolder(v) {

    init {

        // With no callback, clicks do nothing.
        itemView.setOnClickListener { callback?.invoke(adapterPosition) }
    }

    /**
     * Does nothing if the item view is not a TextView.
     */
    fun bindText(item: String) {
        (itemView as? TextView)?.text = item
    }
}
