package com.ixverel.beautyplastic.delegate.navigate

import com.ixverel.beautyplastic.viewmodel.ViewModel

internal class WriteSideEffectReviewNavigation(
    private val model: ViewModel
) : () -> Unit {
    override fun invoke() {
        // The verification dialog uses this to repeat the side effect review request.
        model.navigate(create = WriteSideEffectReviewIntentProvider(model))
    }
}
