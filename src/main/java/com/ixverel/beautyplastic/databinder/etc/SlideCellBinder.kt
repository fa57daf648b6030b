/*
 * Wires the banner items of a Slide so that a tap first logs the banner and then opens its scheme.
 * The Context overload dispatches through NetworkHelper and SchemeHandler. The view-model overload
 * routes both steps through the view model. A null banner or item list leaves the data unchanged.
 */
package com.ixverel.beautyplastic.databinder.etc

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class SlideCellBinder: DataBinder<Slide> {
    override fun bind(data: Slide, context: Context, viewModel: ActionViewModel) {

        if (context is RxAppCompatActivity) {
            // Only an RxAppCompatActivity is stored here, and any other context leaves
            // disposableActivity as it was.
            data.disposableActivity = context
        }

        data.banner?.brariZoList?.forEach {
            it.detailHandler = {
                (it as? BrariZo)?.run {
                    // The view count is sent before the scheme is pushed. Arguments that are not a
                    // BrariZo skip both.
                    NetworkHelper.sendBannerLog(this)
                    SchemeHandler.handleScheme(scheme = this.scheme)
                }
            }
        }
    }

    override fun bind(data: Slide, viewModel: ActionViewModel) {
        data.banner?.brariZoList?.forEach {
            it.detailHandler = {
                (it as? BrariZo)?.run {
                    // The order matches the other overload: the click is reported before the
                    // scheme is pushed, and an argument that is not a BrariZo skips both.
                    viewModel.sendBannerClick(this)
                    viewModel.push(this.scheme)
                }

            }
        }
    }
}
