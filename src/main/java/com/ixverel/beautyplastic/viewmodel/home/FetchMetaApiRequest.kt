/*
 * Loads items for an API path and passes them with the page number to applyPageResult; for the
 * banner path on any page above zero, each SlideBigBanner first gets a section title resource.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.content.banner.SlideBigBanner
import app.resources3.ResourceIds2

suspend fun RecommendationRenewalViewModel.fetchMetaApiRequest(path: String, page: Int) {
    val homeItems = fetchApiOf(path).toMutableList()
    if(page > 0) {
        if (path == RecommendationRenewalViewModel.ApiKeys.Banner.path) {
            homeItems.filterIsInstance<SlideBigBanner>().forEach { banner ->
                banner.setSectionTitleRes(ResourceIds2.bannerSectionTitle)
            }
        }
    }
    applyPageResult(page, path, homeItems)
}
