/*
 * Wires a ContentImage's detail handler to open the tapped item's scheme, through SchemeHandler
 * when bound with a context and through the view model's push otherwise.
 */
package com.ixverel.beautyplastic.databinder.etc

import android.content.Context

import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.ContentImage
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class RawImageBinder : DataBinder<ContentImage> {
    override fun bind(data: ContentImage, context: Context, viewModel: ActionViewModel) {
        // The safe cast passes null, rather than throwing, when the context is not a BaseActivity.
        data.detailHandler = {
            SchemeHandler.handleScheme(context as? BaseActivity, it.scheme)
        }
    }

    override fun bind(data: ContentImage, viewModel: ActionViewModel) {
        data.detailHandler = {
            viewModel.push(it.scheme)
        }
    }
}
