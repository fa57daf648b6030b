/*
 * Binds a ContentMore model to a single show-all button, which displays the model's title and runs
 * the model's detail action when clicked. The button is read from the view binding that
 * createBinding builds, and only on first use.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.ixverel.beautyplastic.databinding.ViewholderRawMoreHorziontalBinding
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class RawMoreHorizontalViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderRawMoreHorziontalBinding, ContentMore>(itemView) {
    private val showAllButton: AppCompatButton by lazy { binding.showAllButton }

    override fun bindByModel(data: ContentMore) {
        showAllButton.setText(data.title)
        // The listener is replaced on every bind, so a recycled holder only runs the detail action
        // of the model it was last bound to.
        showAllButton.setOnClickListener {
            data.runDetail()
        }
    }

    override fun createBinding(itemView: View): ViewholderRawMoreHorziontalBinding =
        ViewholderRawMoreHorziontalBinding.bind(itemView)
}
