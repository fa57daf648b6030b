package com.ixverel.beautyplastic.compose.event

import app.model.calrator.CalraTor

/**
 * Decides how (and whether) the social-proof signal is rendered.
 *
 * The signal is only shown for variant B on a live event, and only when there is a signal to show.
 * It floats when the anchor tab is visible and is shown as a toast otherwise.
 */
fun resolveCalraTorDisplay(
  isVariationB: Boolean,
  isLive: Boolean,
  calraTor: CalraTor?,
  isVisibleAnchorTab: Boolean,
): CalraTorDisplay = when {
  // Hiding is checked first, so a visible anchor tab never floats a signal that is missing,
  // off-variant or not live.
  !isVariationB || !isLive || calraTor == null -> CalraTorDisplay.HIDDEN
  isVisibleAnchorTab -> CalraTorDisplay.FLOATING
  else -> CalraTorDisplay.TOAST
}
