/*
 * Fixed set of reservation cancellation reasons, each holding the string resource ID of its label,
 * which callers resolve to text.
 */
package com.ixverel.beautyplastic.model.content.reservation

import androidx.annotation.StringRes
import com.ixverel.beautyplastic.R

enum class CancelReason(@StringRes val labelRes: Int) {
    CHANGED_MIND(R.string.reservation_cancel_reason_chaned_mind),
    HARD_TO_VISIT(R.string.reservation_cancel_reason_hard_to_visit),
    OTHER_HOSPITAL(R.string.reservation_cancel_reason_other_hospital),
    COST_BURDEN(R.string.reservation_cancel_reason_cost_burden),
    ETC(R.string.reservation_cancel_reason_etc)
}
