/*
 * Shows auto-complete `Choice` items in a `RecyclerView` through a `ListAdapter`, which uses the
 * diff callback to update rows. Each new view holder gets one click listener, which finds its item
 * at click time and passes it to `onAutoCompleteClick`.
 */
package io.channel.plugin.android.feature.chat.command.auto_complete

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.dordavel.channel.plugin.android.databinding.ChViewAutoCompleteOverlayItemBinding
import io.channel.plugin.android.model.api.Choice

class AutoCompleteOverlayAdapter(
    private val onAutoCompleteClick: (Choice) -> Unit
) : ListAdapter<Choice, AutoCompleteOverlayItemViewHolder>(AutoCompleteOverlayDiffUtil()) {

    override fun onBindViewHolder(holder: AutoCompleteOverlayItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoCompleteOverlayItemViewHolder {
        val binding = ChViewAutoCompleteOverlayItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        val holder = AutoCompleteOverlayItemViewHolder(binding)
        holder.itemView.setOnClickListener {
            // The position is read at click time because holders are reused across items. The
            // range check skips clicks when the position is -1 or stale.
            val position = holder.adapterPosition
            if (position in 0 until itemCount) {
                getItem(position)?.let { choice ->
                    onAutoCompleteClick(choice)
                }
            }
        }

        return holder
    }
}
