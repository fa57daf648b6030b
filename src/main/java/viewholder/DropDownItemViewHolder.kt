package viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.R

/**
 * One row of the drop-down sheet: shows its text, and a tap reports the row's adapter position.
 */
class DropDownItemViewHolder(
    view: View,
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(view) {
    private val textView: TextView = view.requireViewById(R.id.drop_down_item_text)

    init {
        view.setOnClickListener { onItemClick(bindingAdapterPosition) }
    }

    fun bindText(text: String?) {
        textView.text = text
    }
}
