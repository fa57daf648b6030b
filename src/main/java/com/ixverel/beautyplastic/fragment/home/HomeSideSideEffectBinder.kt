/*
 * Wraps the click handler of each item in a slide banner so that every click first sends tracking
 * events and then runs the handler that was set before. The Context-taking bind does nothing. The
 * two-argument bind calls the interface default and then replaces each item's detailHandler in
 * place. Binding the same Slide twice wraps the handler twice, so each click would then send its
 * events twice.
 */
package com.ixverel.beautyplastic.fragment.home

import android.content.Context
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class HomeSideSideEffectBinder: DataBinder<Slide> {

    override fun bind(data: Slide, context: Context, viewModel: ActionViewModel) = Unit

    override fun bind(
        data: Slide,
        viewModel: ActionViewModel
    ) {
        super.bind(data, viewModel)

        // Wrap each banner's click handler so tracking events are sent before the original handler runs
        data.banner?.brariZoList?.forEachIndexed { index, brariZo ->
            // Keep the previous handler before replacing it. The new lambda calls this saved one,
            // so reading brariZo.detailHandler inside it would call itself.
            val detailHandler = brariZo.detailHandler
            brariZo.detailHandler = handler@{ model ->
                val uri = SchemeHandler.normalizeScheme(brariZo.scheme).toUri()
                val path = uri.pathSegments

                // Sends the ordinary events. A "slidesmall.cell" slide sends only the small-banner
                // funnel event. A "slide.cell" slide sends the main-banner click and then the
                // funnel event. Any other type sends nothing.
                val sendOriginalHomeBannerEvent = {
                    if ("slidesmall.cell" == data.type) {
                        EventTracker.shared.sendFunnelHomeSmallBanner()
                    } else if ("slide.cell" == data.type) {
                        EventTracker.shared.sendHomeMainBannerClick(
                            bannerId = model.id,
                            bannerPosition = index + 1,
                            serviceType = (viewModel as? AppServiceTypeHolder)?.serviceType
                        )
                        EventTracker.shared.sendFunnelHomeBanner()
                    }
                }

                // A null isAd counts as not an ad. An ad sends the ad-click event only when the
                // path has exactly one segment and TestingAdvertiseType.of recognizes the uri. For
                // example, path ["x"] with a known type reports "x", while two segments fall back
                // to the ordinary events.
                if (brariZo.isAd == true) {
                    if (path.count() == 1) {
                        val adType = EventTracker.TestingAdvertiseType.of(uri)
                        if (adType == null) sendOriginalHomeBannerEvent()
                        else EventTracker.shared.sendClickHomeMainBannerAd(adType, path.last())
                    } else sendOriginalHomeBannerEvent()
                } else sendOriginalHomeBannerEvent()

                // Runs after the events; if no handler was set before wrapping, the click only
                // sends events.
                detailHandler?.invoke(model)
            }
        }
    }

}
