/*
 * Defers intent building: invoking it asks NavHelper.goWriteReviewEventList for the
 * Context-to-Intent factory for the five stored arguments, which WriteReviewEventListNavigation
 * then hands straight to model.navigate.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class WriteReviewEventListIntentProvider(
    private val model: ActionViewModel,
    private val launcher: ActivityResultLauncher<Intent>?,
    private val hasSelectedEvent: Boolean,
    private val isSearchMode: Boolean,
    private val query: String?
) : () -> ((Context) -> Intent?) {
    override fun invoke(): (Context) -> Intent? {
        return NavHelper.goWriteReviewEventList(
            model, launcher, hasSelectedEvent, isSearchMode, query
        )
    }
}
