/*
 * Works like the type-based navigation but takes a raw id string. Callers that hold only an id,
 * such as TalkListCreateClick's fallback branch, can use it without resolving a category type.
 */
package com.ixverel.beautyplastic.fragment.community

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.viewmodel.talk.TalkListComposeViewModel

class TalkListWriteNavigation(
    private val model: TalkListComposeViewModel,
    private val categoryId: String,
    private val launcher: ActivityResultLauncher<Intent>?,
) : () -> ((Context) -> Intent) {
    override fun invoke(): ((Context) -> Intent) = NavHelper.goWriteTalk(model, categoryId, launcher)
}
