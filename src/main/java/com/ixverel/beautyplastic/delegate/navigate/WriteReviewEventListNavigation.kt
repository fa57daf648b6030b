/*
 * Serves as the verification dialog's next handler. It gets a fresh intent factory from
 * WriteReviewEventListIntentProvider and passes it, together with the launcher, to model.navigate.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class WriteReviewEventListNavigation(
    private val model: ActionViewModel,
    private val launcher: ActivityResultLauncher<Intent>?,
    private val hasSelectedEvent: Boolean,
    private val isSearchMode: Boolean,
    private val query: String?
) : () -> Unit {
    /**
     * The same launcher, possibly null, goes to both the provider and navigate.
     */
    override fun invoke() {
        model.navigate(
            launcher, WriteReviewEventListIntentProvider(
                model, launcher, hasSelectedEvent, isSearchMode, query
            )()
        )
    }
}
