/*
 * Logs clicks on the child cells of a feed row. bind does nothing. attachHandlers swaps every
 * child's detail handler for a wrapper that sends one feed row item click event and then forwards
 * to the child's previous handler. The event holds a label picked by the child's runtime type, an
 * id and a category. Types outside the list skip the event but still forward.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.Exhibition
import com.ixverel.beautyplastic.model.content.home.DemographicsGateway
import com.ixverel.beautyplastic.model.content.home.FeedRow
import com.ixverel.beautyplastic.model.content.home.RegionGateway
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.resources3.ResourceIds2

/** FeedRow 하위 셀 상세 클릭 트래킹. */
internal class FeedRowTrackingHandler : ModelBinder<FeedRow> {
    override fun accepts(model: Model): Boolean = super.accepts(model)

    /**
     * All setup happens in attachHandlers; binding leaves the row untouched.
     */
    override fun bind(data: FeedRow, context: Context, viewModel: ActionViewModel) = Unit

    override fun attachHandlers(data: FeedRow, viewModel: ActionViewModel) {
        // A handler already wrapped gets wrapped again on a repeat call, so a second attach on the
        // same row makes one tap send two events.
        data.items.forEach { model ->
            val original = model.detailHandler
            model.detailHandler = { clicked ->
                trackDetailClick(model, original, clicked)
            }
        }
    }

    private fun trackDetailClick(model: Model, original: ((Model) -> Unit)?, clicked: Model) {
        // Values are taken from the child captured when the wrapper was made, while the clicked
        // argument is ignored. Categories come from badge text or fixed string resources.
        val (trackingABL, name, category) = when (model) {
            is Event -> {
                // Only events whose type equals the payment feed type value get the payment label;
                // others get the plain event label.
                if (model.type == Event.ModelType.CELL_PAYMENT_FEED.type) {
                    Triple(
                        "payment_event",
                        model.eventIdText,
                        model.GetSingleBadge().text
                    )
                } else {
                    Triple("event", model.eventIdText, model.GetSingleBadge().text)
                }
            }

            is Review -> Triple("review", model.id, model.GetSingleBadge().text)
            is Hospital -> Triple(
                "hospital",
                model.id,
                Global.appContext.getString(ResourceIds2.tracking_category_hospital)
            )

            is SearchDoctor -> Triple(
                "doctor",
                model.id,
                Global.appContext.getString(ResourceIds2.tracking_category_doctor)
            )

            is Exhibition -> Triple("exhibition", model.id, model.GetSingleBadge().text)
            is CallOutGateway -> Triple(
                "growthloop_gateway",
                model.exhibitionId.toString(),
                Global.appContext.getString(ResourceIds2.tracking_category_gateway),
            )
            is EventAskMemo -> Triple("ask_event.review", model.id, model.GetSingleBadge().text)
            is RegionGateway -> Triple("region", model.ublRegionName, Global.appContext.getString(ResourceIds2.tracking_category_region))
            is DemographicsGateway -> Triple("gender_age", model.ublAgeGender, Global.appContext.getString(ResourceIds2.tracking_category_gender_age))
            else -> Triple(null, null, null)
        }
        if (trackingABL != null) EventTracker.trackFeedRowItemClick(trackingABL, name, category)
        // Forwarding happens even when no event was sent, and it passes the captured child rather
        // than the clicked value.
        original?.invoke(model)
    }
}
