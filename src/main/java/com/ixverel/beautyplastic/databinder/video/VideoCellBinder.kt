/*
 * Gives a Video model a detail handler that opens the studio detail screen. One overload navigates
 * through the view model and the other uses RedirectHelper with a Context. Each call replaces any
 * handler set before.
 */
package com.ixverel.beautyplastic.databinder.video

import navigation.navigate
import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.video.Video
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class VideoCellBinder : DataBinder<Video> {

    override fun equalGenericTypeBy(model: Model): Boolean =
        super.equalGenericTypeBy(model)

    override fun bind(data: Video, viewModel: ActionViewModel) {
        data.detailHandler = {
            if (it is Video) {
                viewModel.navigate {
                    NavHelper.goBabiStudioDetail(it)
                }
            }
        }
    }

    override fun bind(data: Video, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = {
            if (it is Video) {
                RedirectHelper.goBabiStudioDetail(context, it)
            }
        }
    }
}
