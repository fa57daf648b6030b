/*
 * Gives every non-null item of an ImageGrid a click handler that opens the tapped item's scheme.
 * It uses SchemeHandler when bound with a Context and the view model otherwise. A null item list
 * or null items are skipped.
 */
package com.ixverel.beautyplastic.databinder.etc

import android.app.Activity
import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class ImageGridBinder : DataBinder<ImageGrid>{
    override fun bind(data: ImageGrid, context: Context, viewModel: ActionViewModel) {
        data.imageGridItemList
            ?.forEach { gridItem ->
                gridItem ?: return@forEach

                // When the context is not an Activity, the click does nothing.
                gridItem.detailHandler = {
                    (context as? Activity)?.apply {
                        SchemeHandler.handleScheme(this, it.scheme)
                    }
                }
            }
    }

    override fun bind(data: ImageGrid, viewModel: ActionViewModel) {
        data.imageGridItemList
            ?.forEach { gridItem ->
                gridItem ?: return@forEach
                // The scheme comes from the handler's argument, not from the captured gridItem.
                gridItem.detailHandler = {
                    viewModel.push(it.scheme)
                }
            }
    }
}
