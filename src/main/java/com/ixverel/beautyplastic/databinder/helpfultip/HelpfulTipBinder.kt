/*
 * Sets a helpful tip's detail handler to open its scheme. When a Context is given, SchemeHandler
 * opens it; otherwise the view model pushes it.
 */
package com.ixverel.beautyplastic.databinder.helpfultip

import android.app.Activity
import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.search.HelpfulTip
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class HelpfulTipBinder : DataBinder<HelpfulTip> {
    override fun bind(data: HelpfulTip, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = {
            SchemeHandler.handleScheme(if (context is Activity) context else null, it.scheme)
        }
    }

    override fun bind(data: HelpfulTip, viewModel: ActionViewModel) {
        data.detailHandler = {
            viewModel.push(it.scheme)
        }
    }
}
