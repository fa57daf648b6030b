/*
 * Closes the hosting screen when invoked, as a plain no-argument callback.
 */
package com.ixverel.beautyplastic.compose.onsite_payment_detail

import android.app.Activity
import android.content.Context

internal class OnsitePaymentDetailFinishAction(
    private val context: Context,
) : () -> Unit {
    /**
     * Any non-Activity Context makes the cast throw ClassCastException.
     */
    override operator fun invoke() {
        // SAFETY: 呼び出し元が Activity である契約
        (context as Activity).finish()
    }
}
