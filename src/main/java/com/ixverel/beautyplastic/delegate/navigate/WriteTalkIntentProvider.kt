/*
 * Returns NavHelper.goWriteTalk's intent factory using only the model, category and launcher, so
 * no title, consulting type, Q&A category or mode preset is carried.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class WriteTalkIntentProvider(
    private val model: ActionViewModel,
    private val category: String?,
    private val launcher: ActivityResultLauncher<Intent>?,
) : () -> ((Context) -> Intent?) {
    override fun invoke(): (Context) -> Intent? {
        return NavHelper.goWriteTalk(model, category, launcher)
    }
}
