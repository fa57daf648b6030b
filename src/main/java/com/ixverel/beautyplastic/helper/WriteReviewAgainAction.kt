/*
 * Reopens review writing for the given hospital, passing its possibly null id to
 * RedirectHelper.goWriteReview.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import kotlin.jvm.functions.Function0

class WriteReviewAgainAction(
    private val context: Context,
    private val hospitalId: String?
) : Function0<Unit> {
    override fun invoke() {
        RedirectHelper.goWriteReview(context, hospitalId)
    }
}
