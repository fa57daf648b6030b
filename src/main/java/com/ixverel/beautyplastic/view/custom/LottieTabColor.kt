package com.ixverel.beautyplastic.view.custom

import app.resources3.ColorRes

/**
 * Each tab holds a pair of color values, one for active and one for inactive.
 */
enum class LottieTabColor(private val activeColor: Int, private val inActiveColor: Int) {
  TAB_SURGERY(ColorRes.surgeryTabActive, ColorRes.surgeryTabInactive),
  TAB_TREATMENT(ColorRes.treatmentTabActive, ColorRes.treatmentTabInactive),
  TAB_COMMUNITY(ColorRes.communityTabActive, ColorRes.communityTabInactive),
  ;
}
