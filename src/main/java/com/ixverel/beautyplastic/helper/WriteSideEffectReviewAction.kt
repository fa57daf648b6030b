/*
 * Starts side-effect review writing by delegating entirely to
 * RedirectHelper.goWriteSideEffectReview.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import kotlin.jvm.functions.Function0

class WriteSideEffectReviewAction(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        RedirectHelper.goWriteSideEffectReview(context)
    }
}
