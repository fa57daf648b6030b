/*
 * Binds a horizontal section to the item view, which is itself a RecycleHorizontalScrollView.
 * bindSection pushes the section's id, paddings, data and background into the scroll view,
 * attaches it to a RecyclerView for slide sections and installs a scroll listener. Scrolling a
 * section that contains a ServiceLauncher invokes the section's delete_tooltip handler. The
 * remaining overrides forward the view pool, the scroll state and the lifecycle events to the
 * scroll view.
 */
package app.viewholder

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HorizontalScrollBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.view.custom.RecycleHorizontalScrollView
import com.ixverel.beautyplastic.view.custom.ScrollListenerHolder
import com.ixverel.beautyplastic.view.custom.ScrollStateHolder
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class HorizontalScrollSectionViewHolder(itemView: View) : BindingViewHolder<HorizontalScrollBinding>(itemView), ScrollListenerHolder {
    private val scrollView by lazy {
        itemView.findScrollView()
    }

    private fun View.findScrollView() =
        this as RecycleHorizontalScrollView

    private fun handleScrollChange(horizontal: SectionTableHorizontal) {
        // The handler is looked up again on every scroll change and runs only when the section
        // holds one.
        if (horizontal.items.any { model ->
                model is ServiceLauncher
            }) {
            (horizontal.handlers["delete_tooltip"] as ((SectionTableHorizontal) -> Unit)?)?.invoke(
                horizontal
            )
        }
    }

    override fun attachScrollListener(listener: RecyclerView.RecycledViewPool) {
        scrollView.attachScrollListener(listener)
    }

    override fun setScrollStateHolder(scrollStateHolder: ScrollStateHolder?) {
        scrollView.setScrollStateHolder(scrollStateHolder)
    }

    override fun onDisappear() {
        super.onDisappear()
        scrollView.refreshHolders()
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Detaching the scroll state keeps a recycled holder from carrying it over to the next
        // section.
        scrollView.detachScrollState()
    }

    override fun createBinding(itemView: View) =
        HorizontalScrollBinding.bind(itemView)

    override fun bindItem(model: Model) {
        bindSection(model as SectionTableHorizontal)
    }

    fun bindSection(data: SectionTableHorizontal) {
        scrollView.id = data.id ?: ""
        scrollView.startPadding = data.startPadding
        scrollView.endPadding = data.endPadding
        scrollView.bindData(data)
        // backgroundColorRes is applied as a color value, not as a resource id; without it the
        // background is transparent.
        scrollView.setBackgroundColor(data.backgroundColorRes?.toInt() ?: Color.TRANSPARENT)
        if (data.isSlideHorizontal()) {
            scrollView.attachToRecyclerView()
        }
        // Each bind replaces the previous listener, so scrolling always reports the section bound
        // last.
        scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            handleScrollChange(data)
        }
    }
}
