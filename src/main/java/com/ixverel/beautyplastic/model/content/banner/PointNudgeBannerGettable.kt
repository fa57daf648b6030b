/*
 * Merges ModelGettable and TitleGettable2 into one view contract for point banners.
 */
package com.ixverel.beautyplastic.model.content.banner

import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface PointNudgeBannerGettable : ModelGettable, TitleGettable2
