/*
 * Sets a CallOutGateway's click handler to open the gateway's own scheme, read from the captured
 * data rather than the handler argument. The Context overload goes through SchemeHandler.push,
 * while the other hands the scheme to the view model.
 */
package com.ixverel.beautyplastic.databinder.etc

import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class CallOutGatewayBinder : DataBinder<CallOutGateway> {

    override fun bind(
        data: CallOutGateway,
        context: Context,
        viewModel: ActionViewModel
    ) {
        (context as? RxAppCompatActivity)?.apply {
            // Only an RxAppCompatActivity context is stored here; any other context leaves
            // disposableActivity unchanged.
            data.disposableActivity = this
        }

        data.detailHandler = {
            SchemeHandler.push(scheme = data.scheme)
        }

    }

    override fun bind(data: CallOutGateway, viewModel: ActionViewModel) {
        data.detailHandler = {
            viewModel.push(data.scheme)
        }
    }
}
