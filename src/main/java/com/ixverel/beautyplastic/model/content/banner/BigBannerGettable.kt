/*
 * Groups the title, subtitle, description, ad-badge and background-image getters into one contract
 * for big banner models.
 */
package com.ixverel.beautyplastic.model.content.banner

import com.pritalix.com.core.ui.component.block.AdBadgeGettable
import com.pritalix.com.core.ui.component.block.BackgroundImageGettable
import com.pritalix.com.core.ui.component.block.DescriptionGettable
import com.pritalix.com.core.ui.component.block.SubTitleGettable
import com.pritalix.com.core.ui.component.block.TitleGettable
import com.ixverel.beautyplastic.model.ModelGettable

interface BigBannerGettable: ModelGettable, TitleGettable, SubTitleGettable, DescriptionGettable,
    AdBadgeGettable, BackgroundImageGettable {
    /**
     * Implementers that do not override this report the banner as not promoted.
     */
    fun isPromoted(): Boolean = false
}
