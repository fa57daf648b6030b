/*
 * Lays out up to eight ServiceLauncher entries as vertical columns of two, each launcher inflated
 * and bound by a new ServiceLauncherViewHolder. bindGrid empties the root LinearLayout and
 * rebuilds every view on each bind. addRows then adds the columns one after another, with weighted
 * spaces between them.
 */
package app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncherGrid
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.SimpleRootBinding
import app.viewholder2.ServiceLauncherViewHolder
import app.resources3.LayoutIds2

class ServiceLauncherGridHolder(
    itemView: View
) : BindingViewHolder<SimpleRootBinding>(itemView) {

    companion object {
        /**
         * The root view must be a LinearLayout, or this cast throws.
         */
        private fun findContainer(itemView: View): LinearLayout =
            itemView as LinearLayout
    }

    private val container: LinearLayout by lazy { findContainer(itemView) }

    override fun createBinding(itemView: View): SimpleRootBinding =
        SimpleRootBinding.bind(itemView)

    override fun bindItem(model: Model) {
        bindGrid(model as ServiceLauncherGrid)
    }

    private fun createLauncherView(item: ServiceLauncher): View {
        // Inflating with attachToRoot false returns the launcher view itself, so the column's
        // LayoutParams apply when it is added.
        val layoutView = LayoutInflater.from(itemView.context).inflate(LayoutIds2.service_launcher, container, false)
        ServiceLauncherViewHolder(layoutView).bindLauncher(item)
        return layoutView
    }

    // Adds one vertical column per chunk, separated by flexible spaces
    private fun addRows(parent: LinearLayout, chunkedItems: List<List<ServiceLauncher>>, skipMargin: Boolean) {
        // An empty list ends the recursion. Only the first column skips the weighted Space, so
        // spaces sit between columns, never before the first, and share the leftover room equally.
        if (chunkedItems.isNotEmpty()) {
            if (!skipMargin) {
                parent.addView(Space(itemView.context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                })
            }

            chunkedItems.firstOrNull()?.let { rowChild ->
                val layoutView = LinearLayout(itemView.context).apply {
                    orientation = LinearLayout.VERTICAL
                    rowChild.forEach { item ->
                        addView(createLauncherView(item), LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                }
                parent.addView(layoutView)
                // Recurses with that chunk taken out of the list, so the next call starts from the
                // following column.
                addRows(parent, chunkedItems - listOf(rowChild), false)
            }
        }
    }

    fun bindGrid(grid: ServiceLauncherGrid) {
        container.removeAllViews()
        // For example, five launchers become [[a, b], [c, d], [e]]: three columns of 2, 2 and 1
        // with two spaces between them. Other model types are dropped before the limit of 8 is
        // counted.
        val items = grid.items
            .filterIsInstance<ServiceLauncher>()
            .take(8)
            .chunked(2)
        addRows(container, items, true)
    }
}
