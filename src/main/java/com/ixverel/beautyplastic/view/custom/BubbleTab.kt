/*
 * Three tabs, each pairing the color resource used for its indicator with a private
 * LottieTabColor; the declaration order sets their ordinals.
 */
package com.ixverel.beautyplastic.view.custom

import app.resources3.ColorRes

enum class BubbleTab(val tabColor: Int, private val lottieTabColor: LottieTabColor) {
    SURGERY(ColorRes.colorTabSurgery, LottieTabColor.TAB_SURGERY),
    TREATMENT(ColorRes.colorTabTreatment, LottieTabColor.TAB_TREATMENT),
    COMMUNITY(ColorRes.colorTabCommunity, LottieTabColor.TAB_COMMUNITY)
}
