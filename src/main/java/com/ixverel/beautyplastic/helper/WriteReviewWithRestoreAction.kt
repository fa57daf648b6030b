/*
 * Starts review writing through RedirectHelper.goWriteReview, passing whether a saved review
 * should be restored and the optional hospital id.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import kotlin.jvm.functions.Function0

class WriteReviewWithRestoreAction(
    private val context: Context,
    private val isRestoreReview: Boolean,
    private val hospitalId : String?,
) : Function0<Unit> {
    override fun invoke() {
        RedirectHelper.goWriteReview(context, isRestoreReview, hospitalId)
    }
}
