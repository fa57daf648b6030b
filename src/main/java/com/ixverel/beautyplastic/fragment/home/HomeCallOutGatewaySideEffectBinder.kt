/*
 * Wraps a CallOutGateway's detailHandler so that each call sends a click event and then runs the
 * handler that was set before binding.
 */
package com.ixverel.beautyplastic.fragment.home

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

@StabilityInferred(parameters = 0)
class HomeCallOutGatewaySideEffectBinder: DataBinder<CallOutGateway> {
    override fun bind(data: CallOutGateway, context: Context, viewModel: ActionViewModel) {
        // no-op
    }

    override fun equalGenericTypeBy(model: Model): Boolean {
        return super.equalGenericTypeBy(model)
    }

    override fun bind(data: CallOutGateway, viewModel: ActionViewModel) {
        super.bind(data, viewModel)

        // The handler is captured first, because calling data.detailHandler inside the new closure
        // would call the wrapper again.
        val originalClosure = data.detailHandler

        data.detailHandler = { _ ->
            EventTracker.shared.sendCallOutGatewayClick(data)

            originalClosure?.let { it(data) }
        }
    }
}
