/*
 * Attaches detail and impression handlers to an ExhibitionB model, and nothing runs until the
 * model invokes them. Both bind overloads report the exhibition's own impression scheme first and
 * then each nested event's, skipping nulls. They differ only in how the detail scheme is opened.
 */
package com.ixverel.beautyplastic.databinder.event

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.event.ExhibitionB
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class ExhibitionCellBinderB: DataBinder<ExhibitionB> {
    override fun bind(data: ExhibitionB, context: Context, viewModel: ActionViewModel) {
        // Any other context type leaves disposableActivity as it was.
        if (context is RxAppCompatActivity) {
            data.disposableActivity = context
        }
        
        // Opens the scheme through SchemeHandler, and the passed view model is not used here.
        data.detailHandler = {
            SchemeHandler.push(scheme = data.scheme)
        }
        
        data.impressionHandler = {
            data.impressionScheme?.let {
                NetworkHelper.sendImpression(impressionScheme = it)
            }

            for (item in data.events) {
                item.impressionScheme?.let {
                    NetworkHelper.sendImpression(impressionScheme = it)
                }
            }
        }
    }

    override fun bind(data: ExhibitionB, viewModel: ActionViewModel) {
        // Without a context, navigation goes through the view model instead.
        data.detailHandler = {
            viewModel.push(data.scheme)
        }

        data.impressionHandler = {
            data.impressionScheme?.let {
                NetworkHelper.sendImpression(impressionScheme = it)
            }

            for (item in data.events) {
                item.impressionScheme?.let {
                    NetworkHelper.sendImpression(impressionScheme = it)
                }
            }
        }
    }
}
