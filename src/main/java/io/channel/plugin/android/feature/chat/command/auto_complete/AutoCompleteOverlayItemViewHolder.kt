/*
 * Fills one auto-complete row with the title and an optional description.
 */
package io.channel.plugin.android.feature.chat.command.auto_complete

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dordavel.channel.plugin.android.databinding.ChViewAutoCompleteOverlayItemBinding
import io.channel.plugin.android.model.api.Choice

class AutoCompleteOverlayItemViewHolder(
    private val binding: ChViewAutoCompleteOverlayItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(choice: Choice) {
        binding.chTextAutoCompleteOverlayItemTitle.apply {
            // A null name shows as an empty title.
            text = choice.name.orEmpty()
        }

        binding.chTextAutoCompleteOverlayItemDescription.apply {
            // The description is shown only when the value text differs from the name. Hiding it
            // otherwise ensures a reused row does not keep a stale description visible.
            if (choice.name != choice.valueAsString) {
                visibility = View.VISIBLE
                setText(choice.valueAsString)
            } else {
                visibility = View.GONE
            }
        }
    }
}
