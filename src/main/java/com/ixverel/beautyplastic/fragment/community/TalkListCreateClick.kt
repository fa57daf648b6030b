/*
 * Create-post button handler that always logs the click first, then picks a route based on the
 * category id it was built with.
 */
package com.ixverel.beautyplastic.fragment.community

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState

import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.talk.TalkListComposeViewModel

class TalkListCreateClick(
    private val categoryId: String,
    private val state: MutableState<Boolean>,
    private val context: Context,
    private val launcher: ActivityResultLauncher<Intent>,
    private val model: TalkListComposeViewModel,
) : () -> Unit {
    override fun invoke() {
        EventTracker.shared.sendCreateTalkButtonClick()
        when (categoryId) {
            // For the popular and recent ids this only sets the held Boolean state to true and
            // opens no screen.
            TalkCategory.TalkCategoryType.POPULAR.id, TalkCategory.TalkCategoryType.RECENT.id -> {
                state.value = true
            }
            TalkCategory.TalkCategoryType.DOCTOR_QNA.id -> {
                // The launcher is passed on, so the write screen's result comes back to that
                // launcher's registered callback.
                RedirectHelper.goStartQnaWrite(context, launcher)
            }
            else -> {
                // Any other id gets a deferred TalkListWriteNavigation built from this same model,
                // id and launcher.
                model.navigate(goToAction = TalkListWriteNavigation(model, categoryId, launcher))
            }
        }
    }
}
