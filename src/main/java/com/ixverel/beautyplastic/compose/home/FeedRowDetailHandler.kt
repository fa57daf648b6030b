/*
 * Tracks taps on the cells inside a feed row. Binding sets nothing. attachHandlers replaces each
 * child's detail handler with a wrapper that first sends a feed row item click event, then calls
 * the handler the child had before. The event carries a label chosen by the child's type, an id
 * and a category. Children whose type is not listed send no event but still reach their earlier
 * handler.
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
internal class FeedRowDetailHandler : ModelBinder<FeedRow> {
    override fun accepts(model: Model): Boolean = super.accepts(model)

    /**
     * Nothing is bound to views here; the only work is in attachHandlers.
     */
    override fun bind(data: FeedRow, context: Context, viewModel: ActionViewModel) = Unit

    override fun attachHandlers(data: FeedRow, viewModel: ActionViewModel) {
        // Each call wraps whatever handler is present, so attaching twice to the same row stacks
        // two wrappers and logs the click twice.
        data.itemList.forEach { model ->
            val original = model.detailHandler
            model.detailHandler = { clicked ->
                trackDetailClick(model, original, clicked)
            }
        }
    }

    private fun trackDetailClick(model: Model, original: ((Model) -> Unit)?, clicked: Model) {
        // The label, name and category come from the child captured at attach time, not from the
        // clicked argument. Categories are badge text or fixed string resources.
        val (trackingABL, name, category) = when (model) {
            is Event -> {
                // Events of the payment feed type, matched by typeName, get their own label; every
                // other event is labelled as a plain event.
                if (model.type == Event.ModelType.CELL_PAYMENT_FEED.typeName) {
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
        // The earlier handler receives the captured child model, and runs whether or not an event
        // was sent.
        original?.invoke(model)
    }
}
