/*
 * Wraps a CallOutGateway's detail handler so each click runs the earlier handler, if any. It then
 * sends a UblTracker CLICK event labelled growthloop_gateway, with the current screen as page and
 * exhibitionId as content. bind only delegates to wireHandler.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * Growth loop call-out gateway binder; tracks clicks on the gateway.
 */
class GrowthLoopGatewayBinder : ModelBinder<CallOutGateway> {

    override fun isVisible(model: Model): Boolean {
        return super.isVisible(model)
    }

    override fun bind(data: CallOutGateway, context: Context, viewModel: ActionViewModel) {
        wireHandler(data, viewModel)
    }

    override fun wireHandler(data: CallOutGateway, viewModel: ActionViewModel) {
        super.wireHandler(data, viewModel)
        // Captured before reassignment so the new lambda calls the earlier handler rather than
        // itself; the event is still sent when there was none.
        val originalHandler = data.detailHandler
        data.detailHandler = { model: Model ->
            originalHandler?.invoke(model)
            UblTracker.send(
                category = UblCategory.CLICK,
                page = EventTracker.screen.current(),
                label = "growthloop_gateway",
                content = data.exhibitionId.toString()
            )
        }
    }
}
