/*
 * Wraps each ad in a home display-ad slide so a click sends a tracking event and then runs the
 * ad's earlier click handler, and adds a keyed impression handler that sends a tracking event.
 */
package com.ixverel.beautyplastic.fragment.home

import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.banner.DisplayAdSlide
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class HomeDisplayAdSlideSideEffectBinder : DataBinder<DisplayAdSlide> {
    override fun bind(data: DisplayAdSlide, context: Context, viewModel: ActionViewModel) {
    }

    override fun bind(data: DisplayAdSlide, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        // The index is zero-based, so the tracked click position is index + 1; for example, the
        // first ad reports 1.
        data.items.forEachIndexed { index, item ->
            val ad = item as DisplayAd
            // The earlier handler is kept so the wrapper can call it after tracking instead of
            // calling itself.
            val detailHandler = ad.detailHandler
            ad.detailHandler = {
                EventTracker.shared.sendClickHomeMiddleAd(
                    ad,
                    index + 1,
                    (viewModel as? AppServiceTypeHolder)?.serviceType
                )
                detailHandler?.invoke(ad)
            }
            ad.handlers["home_middle_ad_impression"] = {
                EventTracker.shared.sendHomeMiddleAdImpression(
                    ad,
                    (viewModel as? AppServiceTypeHolder)?.serviceType
                )
            }
        }
    }
}
