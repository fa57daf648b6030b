/*
 * Resumes the write-review flow after verification by passing the provider's intent factory to
 * model.navigate with no launcher.
 */
package com.ixverel.beautyplastic.delegate.navigate

import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class WriteReviewNavigation(
    private val model: ActionViewModel,
    private val isRestoreReview: Boolean,
    private val asked: String?
) : () -> Unit {
    override fun invoke() {
        model.navigate(null, WriteReviewIntentProvider(model, isRestoreReview, asked)())
    }
}
