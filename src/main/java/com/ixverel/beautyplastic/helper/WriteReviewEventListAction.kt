/*
 * Opens the review event list through RedirectHelper.goWriteReviewEventList. It forwards the
 * optional result launcher and the search flag unchanged, so result handling and mode are decided
 * there.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import kotlin.jvm.functions.Function0

class WriteReviewEventListAction(
    private val activity: Activity,
    private val launcher : ActivityResultLauncher<Intent>?,
    private val isSearch: Boolean
) : Function0<Unit> {
    override fun invoke() {
        RedirectHelper.goWriteReviewEventList(activity,launcher, isSearch)
    }
}
