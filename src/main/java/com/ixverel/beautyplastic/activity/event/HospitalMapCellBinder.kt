/*
 * Wraps a hospital cell's existing detail handler so that each detail tap also records a click.
 * Only for cells of type "hospital.map.cell", it also registers a "show_map" handler that opens an
 * ACTION_VIEW intent through the view model's navigation. The map URL uses coordinates when both
 * are present and falls back to an address search otherwise.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.core.ModelBinder
import navigation.navigate
import com.ixverel.beautyplastic.helper.UrlConstants
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class HospitalMapCellBinder : ModelBinder<Hospital> {
    override fun bindHandlers(data: Hospital, viewModel: ActionViewModel) {
        super.bindHandlers(data, viewModel)
        // The previous handler is captured before reassignment so the new lambda calls it rather
        // than itself. If there was no previous handler, the tap only records the click.
        val detailHandler = data.detailHandler

        data.detailHandler = { model ->
            detailHandler?.invoke(model)
            EventTracker.trackDetailClick(model.id)
        }

        if (data.type == "hospital.map.cell") {
            data.handlers["show_map"] = { model ->
                val latitude = data.latitude
                val longitude = data.longitude
                val mapString = when {
                    // Both coordinates are required. For example, latitude 37.5 with longitude
                    // null falls to the address-search format filled with data.address.
                    latitude != null && longitude != null -> String.format(
                        UrlConstants.INSTANCE.kakaoLookUrlFormat,
                        latitude,
                        longitude
                    )
                    else -> String.format(UrlConstants.INSTANCE.kakaoSearchUrlFormat, data.address)
                }
                val uri = Uri.parse(mapString)
                viewModel.navigate {
                    { Intent(Intent.ACTION_VIEW, uri) }
                }
                EventTracker.trackMapNavigation(data.id)
            }
        }
    }

    override fun bind(data: Hospital, context: Context, viewModel: ActionViewModel) {
        bindHandlers(data, viewModel)
    }

    override fun canBind(model: Model): Boolean {
        return super.canBind(model)
    }
}
