/*
 * Returns NavHelper.goWriteSideEffectReview's intent factory for the stored model, deferring the
 * lookup until invoked.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class WriteSideEffectReviewIntentProvider(
    private val model: ActionViewModel
) : () -> ((Context) -> Intent?) {
    override fun invoke(): (Context) -> Intent? {
        return NavHelper.goWriteSideEffectReview(model)
    }
}
