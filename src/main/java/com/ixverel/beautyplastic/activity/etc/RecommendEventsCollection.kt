/*
 * Fills the recommend box from each non-null value the flow emits. The subtitle is rendered as
 * HTML using the primary_800 color, and the title, icon and a fresh event-list adapter are set
 * along with it. Later emissions overwrite earlier ones.
 */
package com.ixverel.beautyplastic.activity.etc

import android.view.View
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.blockTextToHtml
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalEvent
import kotlinx.coroutines.flow.filterNotNull

/* collects the recommended events of the view model and binds them
  into the recommend section of the layout */
internal suspend fun DrawerNavigationActivity.collectRecommendEvents() {
    // If viewModel or recommendEvent is null, the function returns at once. Otherwise it suspends
    // until the flow ends or the coroutine is cancelled.
    viewModel?.recommendEvent?.filterNotNull()?.collect {
        binding?.run {
            recommendBox.visibility = View.VISIBLE
            // If blockTextToHtml yields null, the description is set to null.
            recommendDesc.text = it.subtitle.blockTextToHtml(getColor(R.color.primary_800))?.fromHtml()
            recommendTitle.text = it.title
            recommendImage.load(it.icon)
            // A new adapter is built on every emission instead of reusing the previous one.
            recommendRecyclerView.adapter = ModelRecyclerAdapter<
                SectionTableHorizontalEvent.SectionTableHorizontalEventItems.EventItem
            >().apply {
                submitList(it.items.eventList)
            }
        }
    }
}
