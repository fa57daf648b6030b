/*
 * Fills the recommend box from each non-null review value the flow emits. The title, the subtitle
 * rendered as HTML with primary_800, an optional icon and a new review-list adapter are replaced
 * each time.
 */
package com.ixverel.beautyplastic.activity.etc

import android.view.View
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.blockTextToHtml
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalReview
import kotlinx.coroutines.flow.filterNotNull

/* collects the recommended reviews of the view model and binds them
  into the recommend section of the layout */
internal suspend fun DrawerNavigationActivity.collectRecommendReviews() {
    // If viewModel or recommendReview is null, nothing is collected and the function returns.
    // Otherwise it suspends until the flow ends or is cancelled.
    viewModel?.recommendReview?.filterNotNull()?.collect {
        binding?.run {
            recommendBox.visibility = View.VISIBLE
            recommendDesc.text = it.subtitle.blockTextToHtml(getColor(R.color.primary_800))?.fromHtml()
            recommendTitle.text = it.title
            // A null or empty icon hides the image. The else branch restores visibility, because
            // an earlier emission may have hidden it.
            if (it.icon.isNullOrEmpty()) {
                recommendImage.visibility = View.GONE
            } else {
                recommendImage.visibility = View.VISIBLE
                recommendImage.load(it.icon)
            }
            // The adapter is recreated for every emission, so the list always shows the latest
            // reviews.
            recommendRecyclerView.adapter = ModelRecyclerAdapter<
                SectionTableHorizontalReview.SectionTableHorizontalReviewItem
            >().apply {
                submitList(it.items.reviews)
            }
        }
    }
}
