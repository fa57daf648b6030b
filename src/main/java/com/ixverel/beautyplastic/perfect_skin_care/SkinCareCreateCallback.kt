/*
 * Handles SDK creation. On failure, it shows a long toast and leaves through onBack. On success,
 * it hands the SkinCare instance to the activity and then adds the root page fragment.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import android.annotation.SuppressLint
import android.widget.Toast
import com.renvivel.perfectlib.SkinCare

class SkinCareCreateCallback(
    private val activity: PerfectSkinCareCaptureActivity
) : SkinCare.CreateCallback {
    override fun onFailure(throwable: Throwable) {
        Toast.makeText(
            activity.applicationContext,
            "피부진단 SDK 초기화 실패",
            Toast.LENGTH_LONG
        ).show()
        activity.onBack()
    }

    @SuppressLint("CommitTransaction")
    override fun onSuccess(skinCare: SkinCare) {
        activity.setSkinCare(skinCare)
        // setSkinCare runs before the fragment is added. commitAllowingStateLoss commits even
        // after the activity's state has been saved, so the transaction can be lost on restore.
        activity.supportFragmentManager.beginTransaction()
            .add(0, PerfectSkinCareCaptureActivity.PageRootFragment(), "PageRootFragment")
            .commitAllowingStateLoss()
    }
}
