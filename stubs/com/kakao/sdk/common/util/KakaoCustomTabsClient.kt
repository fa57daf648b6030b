// Stand-in for the Kakao SDK's custom-tab opener (com.kakao.sdk:v2-common), which no registry here serves.
package com.kakao.sdk.common.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a web address in a browser activity, the way a custom tab would. */
object KakaoCustomTabsClient {

    /** Throws UnsupportedOperationException when no browser offers a Custom Tabs service. */
    fun openWithDefault(context: Context, uri: Uri) {
        val service = Intent("android.support.customtabs.action.CustomTabsService")
        if (context.packageManager.queryIntentServices(service, 0).isEmpty()) {
            throw UnsupportedOperationException("No browser supports custom tabs protocol on your device.")
        }
        open(context, uri)
    }

    /** Throws ActivityNotFoundException when no activity can show the address. */
    fun open(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) {
            throw ActivityNotFoundException("No activity to open $uri")
        }
        context.startActivity(intent)
    }
}
