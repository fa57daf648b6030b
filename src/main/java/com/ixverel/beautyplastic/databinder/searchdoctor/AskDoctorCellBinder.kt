/*
 * Attaches detail and, for Asked models, payment handlers to a search-doctor cell model. Each
 * handler opens a scheme, either through an Activity or by pushing it to the view model.
 */
package com.ixverel.beautyplastic.databinder.searchdoctor

import android.app.Activity
import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class AskDoctorCellBinder : DataBinder<Model> {
    override fun bind(data: Model, context: Context, viewModel: ActionViewModel) {
        // The scheme is handled only when the context is an Activity; otherwise the tap does
        // nothing.
        data.detailHandler = { model ->
            (context as? Activity)?.let { activity ->
                SchemeHandler.handleScheme(activity, model.scheme)
            }
        }
        // Only Asked models get a pay handler, which opens their visit payment scheme.
        if (data is Asked) {
            data.payHandler = {
                SchemeHandler.handleScheme(context as? Activity, it.visitPaymentScheme)
            }
        }
    }

    override fun bind(data: Model, viewModel: ActionViewModel) {
        // This overload routes navigation through the view model's push instead of an Activity.
        data.detailHandler = {
            viewModel.push(it.scheme)
        }
        if (data is Asked) {
            data.payHandler = {
                viewModel.push(it.visitPaymentScheme)
            }
        }
    }
}
