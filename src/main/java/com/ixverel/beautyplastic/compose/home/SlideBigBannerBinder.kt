/*
 * Adds tracking to each BigBanner in a SlideBigBanner, picking one of two event sets by section
 * type: home big banner events, which include homeLnb's name, or feed ad banner events.
 * wireHandler gives each banner a tap handler that logs the tap and then calls the banner's
 * earlier handler. It also registers an impression handler under a key for that type. bind does
 * nothing, so tracking exists only once wireHandler has run. Positions are zero-based indices in
 * data.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.BigBanner
import com.ixverel.beautyplastic.model.content.banner.SlideBigBanner
import com.ixverel.beautyplastic.model.content.home.HomeLnb
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * Slide big banner binder — wraps each banner's click and impression handlers with tracking.
 */
class SlideBigBannerBinder(private val homeLnb: HomeLnb) : ModelBinder<SlideBigBanner> {

    override fun isVisible(model: Model): Boolean {
        return super.isVisible(model)
    }

    override fun bind(data: SlideBigBanner, context: Context, viewModel: ActionViewModel) {}

    override fun wireHandler(data: SlideBigBanner, viewModel: ActionViewModel) {
        // A non-null sectionTitleRes marks the feed variant regardless of the declared type.
        val sectionType = if (data.sectionTitleRes != null) {
            "big_banner.cell.feed"
        } else {
            data.type
        }
        // Other types leave the banners untouched; a non-null sectionTitleRes always takes the
        // feed branch, even if type is section.slide.big.
        if (sectionType == "section.slide.big") {
            data.data.withIndex().forEach { (position, banner) ->
                banner as BigBanner
                // Read before reassignment so the tap wrapper forwards to the earlier handler
                // instead of to itself.
                val onClick = banner.detailHandler
                banner.detailHandler = { model ->
                    trackBannerTap(position, banner, onClick, model)
                }
                banner.handlers["home_big_banner_impression"] = { model ->
                    trackBannerView(position, banner, model)
                }
            }
        } else if (sectionType == "big_banner.cell.feed") {
            data.data.withIndex().forEach { (position, banner) ->
                banner as BigBanner
                val onClick = banner.detailHandler
                banner.detailHandler = { model ->
                    trackFeedBannerTap(position, banner, onClick, model)
                }
                banner.handlers["home_feed_ad_banner_impression"] = { model ->
                    trackFeedBannerView(position, banner, model)
                }
            }
        }
    }

    private fun trackBannerTap(
        position: Int,
        banner: BigBanner,
        onClick: ((Model) -> Unit)?,
        model: Model
    ) {
        EventTracker.events.trackHomeBigBannerClick(homeLnb.name, position, banner.resolveImpressionKey())
        // The earlier handler gets the banner itself, not the model passed to the wrapper, and
        // runs after the event is logged.
        onClick?.invoke(banner)
    }

    private fun trackBannerView(position: Int, banner: BigBanner, model: Model) {
        EventTracker.events.trackHomeBigBannerImpression(homeLnb.name, position, banner.resolveImpressionKey())
    }

    private fun trackFeedBannerTap(
        position: Int,
        banner: BigBanner,
        onClick: ((Model) -> Unit)?,
        model: Model
    ) {
        EventTracker.events.trackFeedAdBannerClick(position, banner.resolveImpressionKey())
        onClick?.invoke(banner)
    }

    private fun trackFeedBannerView(position: Int, banner: BigBanner, model: Model) {
        EventTracker.events.trackFeedAdBannerImpression(position, banner.resolveImpressionKey())
    }
}
