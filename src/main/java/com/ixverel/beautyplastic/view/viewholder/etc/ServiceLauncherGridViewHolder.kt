/*
 * Builds a small grid of service launcher cells inside the item view each time a
 * ServiceLauncherGrid is bound. bindByModel clears the layout, keeps at most eight ServiceLauncher
 * items and splits them into chunks of two. setupRowServiceLauncher then turns each chunk into a
 * vertical column, recursing over the rest, with weighted spacers between columns. For example,
 * five launchers become [[a,b],[c,d],[e]]: three columns with two spacers between them.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderServiceLauncherGridBinding
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncherGrid
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import com.ixverel.beautyplastic.view.viewholder.popular.ServiceLauncherViewHolder

private const val ROW_COUNT = 2
private const val COLUMN_COUNT = 4

class ServiceLauncherGridViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderServiceLauncherGridBinding, ServiceLauncherGrid>(itemView) {
    /**
     * The item view's root must be a LinearLayout, or the first access throws ClassCastException.
     */
    private val rowLinearLayout: LinearLayout by lazy {
        itemView as LinearLayout
    }

    /**
     * Passing the row layout as parent with attachToRoot false gives the inflated view that
     * parent's layout params without adding it; the caller adds it. The ServiceLauncherViewHolder
     * only binds and is then dropped.
     */
    private fun createServiceLauncherView(serviceLauncher: ServiceLauncher): View =
        LayoutInflater.from(
            this@ServiceLauncherGridViewHolder.itemView.context
        ).inflate(
            R.layout.viewholder_service_launcher,
            this.rowLinearLayout,
            false
        ).apply {
            ServiceLauncherViewHolder(this).bindData(serviceLauncher)
        }

    // Adds one vertical column per chunk, separated by weighted spacers, recursing over the remaining chunks.
    private fun setupRowServiceLauncher(
        layout: LinearLayout,
        items: List<List<ServiceLauncher>>,
        isFirst: Boolean,
    ) {
        // The recursion ends here, so no spacer is added after the last column, and an empty grid
        // adds nothing.
        if (items.isEmpty()) return
        // Zero width with weight 1 splits the leftover width equally among the spacers between
        // columns.
        if (!isFirst) layout.addView(
            Space(itemView.context),
            LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
        )
        val firstItem = items.firstOrNull() ?: return
        val rowCell = LinearLayout(itemView.context).apply {
            orientation = LinearLayout.VERTICAL
            firstItem.forEach { serviceLauncher ->
                addView(
                    createServiceLauncherView(serviceLauncher),
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
        layout.addView(rowCell)
        setupRowServiceLauncher(layout, items - listOf(firstItem).toSet(), false)
    }

    override fun bindByModel(data: ServiceLauncherGrid) {
        // A recycled holder still holds the previous columns, and without this they would pile up.
        this.rowLinearLayout.removeAllViews()
        val items =
            data.items.filterIsInstance<ServiceLauncher>().take(COLUMN_COUNT * ROW_COUNT).chunked(ROW_COUNT)
        setupRowServiceLauncher(this.rowLinearLayout, items, isFirst = true)
    }

    override fun createBinding(itemView: View): ViewholderServiceLauncherGridBinding = ViewholderServiceLauncherGridBinding.bind(itemView)
}
