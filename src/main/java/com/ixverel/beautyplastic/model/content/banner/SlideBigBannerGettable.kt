/*
 * Read-only contract that gives view code the list of big banners.
 */
package com.ixverel.beautyplastic.model.content.banner

import com.ixverel.beautyplastic.model.ModelGettable

interface SlideBigBannerGettable : ModelGettable {

    fun getBanners(): List<BigBanner>
}
