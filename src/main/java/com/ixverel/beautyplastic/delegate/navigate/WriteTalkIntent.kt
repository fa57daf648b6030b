/*
 * Builds the WriteTalkActivity intent for a verified user, adding the optional preset extras only
 * when they are set. Unverified users get the verification dialog and null. Unlike the review
 * intents, the dialog's follow-up reuses this same instance with the original launcher.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.activity.talk.WriteTalkActivity
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class WriteTalkIntent(
    private val model: ActionViewModel,
    private val launcher: ActivityResultLauncher<Intent>?,
    private val category: String?,
    private val title: String? = null,
    private val consultingType: String? = null,
    private val qnaCategory: Category? = null,
    private val mode: String = "",
) : (Context) -> Intent? {
    override fun invoke(context: Context): Intent? {
        return if (!SessionHelper.isUserVerified()) {
            model.showDialog(
                SideEffect.Dialog.UserVerification(
                    nextHandler = { model.navigate(launcher, this@WriteTalkIntent) }
                )
            )
            null
        } else {
            Intent(
                context, WriteTalkActivity::class.java
            ).apply {
                // Category is always written, even when null.
                putExtra("category", category)
                // A preset (e.g. the doctor Q&A's) fills the title, consulting type and mode.
                title?.let { putExtra("title", it) }
                consultingType?.let { putExtra("consulting_type", it) }
                qnaCategory?.let { putExtra("qna_category", it) }
                // The default empty mode adds no extra, so the activity sees mode as absent.
                if (mode.isNotEmpty()) putExtra("mode", mode)
            }
        }
    }
}
