/*
 * Callback that passes the changed blind info, which may be null.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import com.ixverel.beautyplastic.model.content.etc.BlindInfo

interface OnPrepaymentEventReviewBlindChanged {

    fun onChanged(blindInfo: BlindInfo?)
}
