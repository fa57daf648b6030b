package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.view.custom.SwitchTapView

/**
 * Every tab shares grey_400 as its first color, and the title always comes from the type's
 * tabTitle.
 */
internal typealias SwitchTabItemMapper = (AppServiceType.Type) -> SwitchTapView.TabItem

// Surgery tabs use the primary color, every other type the treatment color.
internal val switchTabItemMapper: SwitchTabItemMapper = {
    SwitchTapView.TabItem(
        R.color.grey_400,
        if (it == AppServiceType.Type.SURGERY) R.color.primary_700 else R.color.treatment_700,
        it.tabTitle
    )
}
