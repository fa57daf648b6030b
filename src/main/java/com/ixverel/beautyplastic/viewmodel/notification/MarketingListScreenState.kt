/*
 * Holds string resource ids for the marketing tab's empty view, with the normal empty-list texts
 * as defaults.
 */
package com.ixverel.beautyplastic.viewmodel.notification

import com.ixverel.beautyplastic.R

data class MarketingListScreenState(
    val emptyTitle: Int = R.string.marketing_tab_empty_title,
    val emptySubtitle: Int = R.string.marketing_tab_empty_subtitle,
    val emptyBtnText: Int = R.string.marketing_tab_empty_btn_txt
)
