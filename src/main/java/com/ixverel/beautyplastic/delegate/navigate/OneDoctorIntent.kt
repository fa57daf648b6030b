/*
 * Builds the intent for the one-doctor screen, adding a category extra only when a category is
 * given.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixverel.beautyplastic.activity.onedoctor.OneDoctorActivity

internal class OneDoctorIntent(
    private val category: String?
) : (Context) -> Intent {

    override fun invoke(context: Context): Intent {
        val intent = Intent(context, OneDoctorActivity::class.java)
        // A null or zero-length category is skipped, so the extra is absent rather than empty.
        if (!TextUtils.isEmpty(category)) {
            intent.putExtra("category", category)
        }
        return intent
    }

}
