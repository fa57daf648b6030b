/*
 * Dialog follow-up that navigates to the side-effect review screen through its provider, with no
 * result launcher.
 */
package com.ixverel.beautyplastic.delegate.navigate

import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class WriteSideEffectReviewNavigation(
    private val model: ActionViewModel
) : () -> Unit {
    override fun invoke() {
        model.navigate(null, WriteSideEffectReviewIntentProvider(model)())
    }
}
