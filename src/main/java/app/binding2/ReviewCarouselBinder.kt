/*
 * For each carousel in a horizontal review section, sets one handler on the carousel and one on
 * its event data, each pushing its own scheme and tracking the click. An empty item list installs
 * nothing.
 */
package app.binding2

import android.content.Context
import app.core.JsonEncoder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalReview
import com.ixverel.beautyplastic.model.content.review.ReviewCarousel
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class ReviewCarouselBinder : JsonEncoder<SectionTableHorizontalReview> {

    private fun openCarouselScheme(viewModel: ActionViewModel, carousel: ReviewCarousel, model: Model) {
        // Tracks the tapped model's id before navigating to the carousel's scheme.
        EventTracker.trackClick(null, model.id)
        viewModel.push(carousel.scheme)
    }

    private fun openModelScheme(viewModel: ActionViewModel, carousel: ReviewCarousel, model: Model) {
        // Event data is read at tap time, so a null scheme or eventIdText is passed on as null.
        viewModel.push(carousel.getEventData()?.scheme)
        EventTracker.trackClick(carousel.getEventData()?.eventIdText)
    }

    public override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bind(data: SectionTableHorizontalReview, context: Context, viewModel: ActionViewModel) {
        attach(data, viewModel)
    }

    override fun attach(data: SectionTableHorizontalReview, viewModel: ActionViewModel) {
        data.getItems().forEach { carousel ->
            carousel.detailHandler = { openCarouselScheme(viewModel, carousel, it) }
            // No handler is set when the carousel has no event data.
            carousel.getEventData()?.detailHandler = { openModelScheme(viewModel, carousel, it) }
        }
    }
}
