/*
 * Decides how review writing starts. If a temporary review is stored, a dialog asks whether to
 * restore it or begin a new one; otherwise the review event list opens directly. Both new-review
 * paths open WriteReviewEventListActivity, using the result launcher when one is given and
 * RedirectHelper.goToActivity otherwise.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.review.WriteReviewEventListActivity
import kotlin.jvm.functions.Function0

class  WriteReviewEventListOrRestoreAction (
    private val activity: Activity,
    private val launcher : ActivityResultLauncher<Intent>?,
    private val isSearch: Boolean,
    private val hasSelectedEvent: Boolean,
    private val data : String?
) : Function0<Unit> {
    override fun invoke() {
        if(RedirectHelper.hasTempReview()) {
            (activity as? FragmentActivity)?.supportFragmentManager?.let {
                CheckDialogHelper(it)
                    .setTitleText(Global.appContext.getString(R.string.restore_temp_review_title))
                    .setGuideText(Global.appContext.getString(R.string.restore_temp_review_description))
                    .setNoButtonAction(Global.appContext.getString(R.string.write_new_review)) {
                        // Choosing a new review first discards the stored draft, then opens the
                        // event list without the flags and extras set in the direct path.
                        RedirectHelper.clearTempReview()
                        val intent = Intent(activity, WriteReviewEventListActivity::class.java)

                        if (launcher != null) {
                            launcher.launch(intent)
                        } else {
                            RedirectHelper.goToActivity(activity, intent)
                        }
                    }
                    .setYesButtonAction(Global.appContext.getString(R.string.restore_temp_review)) {
                        // Restoring goes straight to the review writer with the restore flag set,
                        // skipping event selection.
                        RedirectHelper.goWriteReview(
                            activity  ,true)
                    }
                    .showDialog()
            }
        } else {
            val intent = Intent(activity, WriteReviewEventListActivity::class.java)
            // Outside search mode, an existing event list activity is brought to the front and
            // reused rather than stacked again.
            if (!isSearch) {
                intent.addFlags (
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
            }
            intent.putExtra("hasSelectedEvent", hasSelectedEvent)
            intent.putExtra("isSearchMode", isSearch)
            intent.putExtra("data", data)

            if (launcher != null) {
                launcher.launch(intent)
            } else {
                RedirectHelper.goToActivity(activity, intent)
            }
        }
    }
}
