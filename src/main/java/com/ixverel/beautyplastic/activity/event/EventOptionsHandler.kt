/*
 * Connects EventOptions data to click behaviour by giving each PaymentOption in data.items a
 * detailHandler that forwards to the view model's goPaymentOption. The two optional navigation
 * targets from the constructor travel with each call. The Context overload just delegates, so both
 * entry points install the same handlers.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentOption
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import navigation.NavigationTarget

class EventOptionsHandler(
    private val eventAskResultLauncher: NavigationTarget? = null,
    private val eventOptionResultLauncher: NavigationTarget? = null
) :
    ModelBinder<EventOptions> {
    companion object {
        private fun onDetailClicked(
            viewModel: ActionViewModel,
            option: PaymentOption,
            handler: EventOptionsHandler,
            model: Model
        ) {
            // Only an EventDetailViewModel can open a payment option, so for any other
            // ActionViewModel the click is ignored.
            if (viewModel is EventDetailViewModel) {
                // Either target may be null and is passed on unchanged.
                viewModel.goPaymentOption(option, handler.eventAskResultLauncher, handler.eventOptionResultLauncher)
            }
        }
    }

    override fun setDetailHandlers(data: EventOptions, context: Context, viewModel: ActionViewModel) {
        setDetailHandlers(data, viewModel)
    }


    override fun setDetailHandlers(data: EventOptions, viewModel: ActionViewModel) {
        super.setDetailHandlers(data, viewModel)
        for (item in data.items) {
            // Each lambda captures its own item, so a click sends the option that was tapped,
            // while it is the Model passed in by the caller.
            item.detailHandler = {
                onDetailClicked(viewModel, item, this, it)
            }
        }
    }
}
