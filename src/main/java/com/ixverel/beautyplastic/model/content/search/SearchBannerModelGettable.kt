/*
 * Merges the model marker with the split-title, description, ad-badge and background getter
 * interfaces into one type, so a single object can supply all of them; SearchBanner implements it.
 */
package com.ixverel.beautyplastic.model.content.search

import com.pritalix.com.core.ui.component.block.AdBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.BackgroundGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.SplitTitleGettable
import com.ixverel.beautyplastic.model.ModelGettable

interface SearchBannerModelGettable:
    ModelGettable,
    SplitTitleGettable,
    DescriptionGettable2,
    AdBadgeGettable,
    BackgroundGettable {
}
