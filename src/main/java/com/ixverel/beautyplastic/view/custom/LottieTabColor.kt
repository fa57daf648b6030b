/*
 * Pairs each of the three tabs (surgery, treatment, community) with color resource IDs for its
 * active and inactive state.
 */
package com.ixverel.beautyplastic.view.custom

import com.ixverel.beautyplastic.R.color as ColorRes

enum class LottieTabColor(private val activeColor: Int, private val inActiveColor: Int) {
  TAB_SURGERY(ColorRes.surgery_tab_active, ColorRes.surgery_tab_inactive),
  TAB_TREATMENT(ColorRes.treatment_tab_active, ColorRes.treatment_tab_inactive),
  TAB_COMMUNITY(ColorRes.community_tab_active, ColorRes.community_tab_inactive),
  ;
}
