/*
 * Hosts Compose content inside a list view holder. The itemRow ComposeView is set up once in the
 * constructor. bindByModel then renders a ModelComposable into it, and clearSubscriptions tears
 * its composition down.
 */
package com.ixverel.beautyplastic.compose.list

import android.view.View

import androidx.compose.ui.platform.ViewCompositionStrategy

import com.ixverel.beautyplastic.databinding.ViewholderComposeViewBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ComposeViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderComposeViewBinding, Model>(itemView) {
    init {
        // Set before any content, this keeps the composition alive while the row is recycled and
        // disposes it only on window detach or pool release.
        binding.itemRow.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
        )
    }

    override fun bindByModel(data: Model) {
        // Other model types return here without calling setContent, so the row keeps whatever it
        // last showed.
        if (data !is ModelComposable) return
        binding.itemRow.setContent {
            data.ViewControlledComposeModel(viewControl = data)
        }
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Runs after the base cleanup; the next bindByModel recomposes from scratch through
        // setContent.
        binding.itemRow.disposeComposition()
    }

    override fun createBinding(itemView: View): ViewholderComposeViewBinding {
        return ViewholderComposeViewBinding.bind(itemView)
    }
}
