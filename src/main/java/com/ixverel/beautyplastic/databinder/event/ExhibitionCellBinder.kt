/*
 * Binds an Exhibition, a promotion list that holds nested items, for display in a cell. The
 * exhibition gets a detail handler that opens its scheme and an impression handler that reports
 * its own impression and each nested item's impression. Each nested Event is bound with
 * EventCellBinder, and its detail handler is then wrapped to also send promotion-list click
 * tracking. Each ContentMore is bound with RawMoreHorizontalBinder. The viewModel overload repeats
 * this flow but navigates through viewModel.push and sets no disposableActivity.
 */
package com.ixverel.beautyplastic.databinder.event

import android.content.Context

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.databinder.etc.RawMoreHorizontalBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.Exhibition
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class ExhibitionCellBinder : DataBinder<Exhibition> {
    override fun bind(data: Exhibition, context: Context, viewModel: ActionViewModel) {
        (context as? RxAppCompatActivity)?.apply {
            data.disposableActivity = this
        }

        data.detailHandler = {
            SchemeHandler.push(
                scheme = data.scheme,
            )
        }

        // The exhibition's own impression is sent first, then one per nested item. Any null
        // impressionScheme is skipped, so a list of three items with one null scheme sends up to
        // three requests.
        data.impressionHandler = {
            data.impressionScheme?.let {
                NetworkHelper.sendImpression(it)
            }
            data.events.forEach {
                it.impressionScheme?.let {
                    NetworkHelper.sendImpression(it)
                }
            }
        }

        data.events.forEach { model ->
            when (model) {
                is Event -> {
                    // This bind must run before the handler is read on the next line. If it ran
                    // afterwards, it would replace the wrapper and drop the click tracking.
                    EventCellBinder().bind(model, context, viewModel)

                    val old = model.detailHandler
                    // The wrapper calls the handler set by EventCellBinder first, skipping it if
                    // null, then sends tracking with the exhibition's id as promoListId.
                    model.detailHandler = {
                        old?.invoke(it)
                        EventTracker.shared.sendClickPromotionList(
                            serviceType = AppServiceType.currentServiceType.value,
                            promoListId = data.id,
                            sender = model as? Event
                        )
                    }
                }
                is ContentMore -> RawMoreHorizontalBinder().bind(
                    model,
                    context,
                    viewModel
                )
            }
        }
    }

    /**
     * This overload sets no disposableActivity and uses the view model for navigation.
     */
    override fun bind(data: Exhibition, viewModel: ActionViewModel) {
        data.detailHandler = {
            viewModel.push(data.scheme)
        }
        data.impressionHandler = {
            data.impressionScheme?.let {
                NetworkHelper.sendImpression(it)
            }
            data.events.forEach {
                it.impressionScheme?.let {
                    NetworkHelper.sendImpression(it)
                }
            }
        }

        data.events.forEach { model ->
            when (model) {
                is Event -> {
                    EventCellBinder().bind(model, viewModel)

                    // The order matters here for the same reason: EventCellBinder's handler is
                    // captured only after it has been set, and then wrapped.
                    val old = model.detailHandler
                    model.detailHandler = {
                        old?.invoke(it)
                        EventTracker.shared.sendClickPromotionList(
                            serviceType = AppServiceType.currentServiceType.value,
                            promoListId = data.id,
                            sender = model as? Event
                        )
                    }
                }
                is ContentMore -> RawMoreHorizontalBinder().bind(
                    model,
                    viewModel
                )
            }
        }
    }
}
