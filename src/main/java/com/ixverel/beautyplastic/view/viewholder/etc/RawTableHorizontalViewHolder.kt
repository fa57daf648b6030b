/*
 * Renders a horizontal table section by treating the item view itself as a
 * RecycleHorizontalScrollView. Recycle and detach events, the scroll state helper and a shared
 * view pool are all forwarded to that view. bindByModel copies the section's id, paddings, grid
 * items, background and pager mode into the view, then installs a scroll listener.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.databinding.ViewholderRawTableHorizontalBinding
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.view.custom.RecycleHorizontalScrollView
import com.ixverel.beautyplastic.view.custom.RecyclerViewSetupImpl
import com.ixverel.beautyplastic.view.custom.ScrollStateHelper
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class RawTableHorizontalViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderRawTableHorizontalBinding, SectionTableHorizontal>(itemView),
    RecyclerViewSetupImpl {
    /**
     * Assumes the layout root is a RecycleHorizontalScrollView; if it is not, the first access
     * throws ClassCastException.
     */
    private val recycleHorizontalScrollView by lazy { itemView as RecycleHorizontalScrollView }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        recycleHorizontalScrollView.recycled()
    }

    override fun detachedFromWindow() {
        super.detachedFromWindow()
        recycleHorizontalScrollView.detachedFromWindow()
    }

    override fun setScrollStateHolder(scrollStateHelper: ScrollStateHelper?) {
        recycleHorizontalScrollView.setScrollStateHolder(scrollStateHelper)
    }

    override fun shareRecycledViewPool(recycledViewPool: RecyclerView.RecycledViewPool?) {
        recycleHorizontalScrollView.shareRecycledViewPool(recycledViewPool)
    }

    override fun bindByModel(data: SectionTableHorizontal) {
        with(recycleHorizontalScrollView) {
            setId(data.id ?: "")
            startPadding = data.startPadding
            endPadding = data.endPadding
            addGridItems(data)
            // Without a color the background is set to 0, so a recycled view does not keep the
            // previous section's background.
            data.backgroundColorRes?.let { setBackgroundColor(it) } ?: run { setBackgroundColor(0) }
            if (data.isPagerMode) {
                setupPagerMode()
            }

            // On every scroll event, the whole items list is scanned for a ServiceLauncher. Only
            // if one exists is the "delete_tooltip" handler invoked with this section, and a
            // missing handler is skipped.
            setOnScrollChangeListener {
                if (data.items.any { it is ServiceLauncher }) {
                    data.handlers["delete_tooltip"]?.invoke(data)
                }
            }
        }
    }

    override fun createBinding(itemView: View): ViewholderRawTableHorizontalBinding =
        ViewholderRawTableHorizontalBinding.bind(itemView)
}
