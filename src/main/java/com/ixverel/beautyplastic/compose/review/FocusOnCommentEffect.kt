/*
 * Moves input focus to the comment field through the shared FocusRequester, opens the software
 * keyboard when a controller exists, then reports comment focus to the view model.
 */
package com.ixverel.beautyplastic.compose.review

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel

internal suspend fun FocusOnCommentEffect(
    keyboard: SoftwareKeyboardController?,
    focusRequester: MutableState<FocusRequester>,
    model: ReviewDetailViewModel
) {
    focusRequester.value.requestFocus()
    keyboard?.show()
    model.focusOnComment(true)
}
