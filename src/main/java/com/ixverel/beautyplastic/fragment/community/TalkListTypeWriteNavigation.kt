/*
 * Deferred write-screen navigation. When invoked, it asks NavHelper for a Context-to-Intent
 * builder, using the id of the held category type and the optional launcher.
 */
package com.ixverel.beautyplastic.fragment.community

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.viewmodel.talk.TalkListComposeViewModel

class TalkListTypeWriteNavigation(
    private val model: TalkListComposeViewModel,
    private val type: TalkCategory.TalkCategoryType,
    private val launcher: ActivityResultLauncher<Intent>?,
) : () -> ((Context) -> Intent) {
    /**
     * The launcher can be null and is passed through unchanged.
     */
    override fun invoke(): ((Context) -> Intent) = NavHelper.goWriteTalk(model, type.id, launcher)
}
