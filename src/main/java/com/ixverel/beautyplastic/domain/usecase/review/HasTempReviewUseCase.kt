/*
 * Checks the default Realm for stored TempReviewV6 drafts and sends the caller down one of three
 * callbacks. If a draft exists, a check dialog is shown. Its "write new" button deletes all drafts
 * and then calls writeNewReview; its restore button calls hasTempReviewYesCallback. Without a
 * draft, hasNoTempReviewCallback runs at once. Each helper opens and closes its own Realm
 * instance.
 */
package com.ixverel.beautyplastic.domain.usecase.review

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.review.TempReviewV6
import com.pritalix.android.ui.delegate.SideEffect
import app.sideeffect3.NavigationHelper
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import io.realm.Realm

class HasTempReviewUseCase(private val sideEffectDelegate: NavigationHelper) {

    private fun clearTempReview() {
        // With the lazy delegate, the instance is obtained on first use in executeTransaction.
        val realm by lazy { Realm.getDefaultInstance() }
        realm.executeTransaction {
            // Every stored draft is removed, not only the latest one.
            realm.where (TempReviewV6::class.java).findAll().deleteAllFromRealm()
        }
        realm.close()
    }

    private fun hasTempReview(): Boolean {
        val realm by lazy { Realm.getDefaultInstance() }
        val ret = realm.let {
            (it.where(TempReviewV6::class.java).findAll()!=null && it.where(TempReviewV6::class.java).findAll().isNotEmpty())
        }
        // The result is computed before the instance is closed, so the query no longer needs the
        // open Realm.
        realm.close()
        return ret
    }

    operator fun invoke(writeNewReview: () -> Unit, hasTempReviewYesCallback: () -> Unit, hasNoTempReviewCallback: () -> Unit) {
        if (hasTempReview()) {
            sideEffectDelegate.showDialog (SideEffect.Dialog.CheckDialog(
                CheckDialogHelper().setTitleText(Global.appContext.getString(R.string.restore_temp_review_title))
                .setGuideText(Global.appContext.getString(R.string.restore_temp_review_description))
                .setNoButtonAction(Global.appContext.getString(R.string.write_new_review)) {
                    clearTempReview()
                    writeNewReview()
                }.setYesButtonAction(Global.appContext.getString(R.string.restore_temp_review)) {
                    // The drafts are kept here; restoring them is left to the callback.
                    hasTempReviewYesCallback()
                }))
        } else {
            hasNoTempReviewCallback()
        }
    }
}
