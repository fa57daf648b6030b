/*
 * Sets an Info's detail handler to open the tapped item's scheme, through SchemeHandler when a
 * context is given or through the view model otherwise.
 */
package com.ixverel.beautyplastic.databinder.info

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.notification.Info
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class InfoCellBinder : DataBinder<Info> {
    override fun bind(data: Info, context: Context, viewModel: ActionViewModel) {
        // A context that is not an Activity is passed on as null.
        data.detailHandler = { SchemeHandler.push(context as? Activity, it.scheme) }
    }

    override fun bind(data: Info, viewModel: ActionViewModel) {
        data.detailHandler = { viewModel.push(it.scheme) }
    }
}
