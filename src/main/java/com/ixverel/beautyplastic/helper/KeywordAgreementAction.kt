/*
 * Reads the keyword from a deep-link URI and posts the keyword alert agreement request.
 * KeywordAgreeCallback handles success and KeywordFailCallback handles failure.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import android.net.Uri
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import java.util.HashMap

class KeywordAgreementAction(
    uri: Uri,
    activity: Activity
) : () -> Unit {
    private val uri = uri
    private val activity = activity
    override fun invoke() {
        // A missing or empty keyword returns here, before any request is made.
        if (uri.getQueryParameter("keyword").isNullOrEmpty()) return
        val keyword = uri.getQueryParameter("keyword") ?: return
        // The posted body is an empty map, so the keyword only reaches the success callback.
        NetworkManager.request(
            DataRequestService.api().postUrl("talks/keyword_notification/agreement", HashMap()),
            success = KeywordAgreeCallback(keyword, activity),
            failure = KeywordFailCallback(activity)
        )
    }
}
