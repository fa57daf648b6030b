/*
 * Invoking it returns the (Context) -> Intent? builder from NavHelper.goWriteReviewEventList,
 * which, unlike the restore path, also receives the result launcher.
 */
package com.ixverel.beautyplastic.compose.review

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class WriteReviewEventListAction(
    private val model: ActionViewModel,
    private val writeResultLauncher: ActivityResultLauncher<Intent>,
): () -> (Context) -> Intent? {
    override fun invoke(): (Context) -> Intent? {
        return NavHelper.goWriteReviewEventList(model, writeResultLauncher)
    }
}
