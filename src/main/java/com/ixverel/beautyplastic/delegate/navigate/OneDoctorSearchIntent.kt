/*
 * Builds the intent for the one-doctor search screen, adding the query extra only when a query is
 * given.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixverel.beautyplastic.activity.onedoctor.OneDoctorSearchActivity

internal class OneDoctorSearchIntent(
    private val query: String?
) : (Context) -> Intent {

    override fun invoke(context: Context): Intent {
        val intent = Intent(context, OneDoctorSearchActivity::class.java)
        // A null or zero-length query leaves the extra out entirely.
        if (!TextUtils.isEmpty(query)) {
            intent.putExtra("query", query)
        }
        return intent
    }

}
