package com.ixverel.beautyplastic.delegate.navigate

import com.ixverel.beautyplastic.viewmodel.ViewModel

internal class WriteReviewNavigation(
    private val model: ViewModel,
    private val isRestoreReview: Boolean,
    private val asked: String?
) : () -> Unit {
    override fun invoke() {
        // The verification dialog is given this so it can repeat the same review request.
        model.navigate(create = WriteReviewIntentProvider(model, isRestoreReview, asked))
    }
}
