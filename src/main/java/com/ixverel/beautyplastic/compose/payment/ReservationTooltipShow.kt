package com.ixverel.beautyplastic.compose.payment

import com.pritalix.bds.component.block.BdsTooltipState

/**
 * Returns only after tooltipState.show() completes, so the caller stays suspended until then.
 */
suspend fun showReservationTooltip(tooltipState: BdsTooltipState) {
    // BDS tooltip show는 suspend API이며 코루틴 스코프에서만 호출해야 합니다.
    tooltipState.show()
}
