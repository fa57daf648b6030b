/*
 * Builds the launch intent for UserSessionWebViewActivity from a title, a URL and a
 * back-navigation flag, and can be passed wherever a Context-to-Intent function is expected.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.etc.UserSessionWebViewActivity

internal class UserSessionWebViewIntent(
    private val title: String?,
    private val url: String?,
    private val canGoBack: Boolean
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, UserSessionWebViewActivity::class.java).apply {
            // A null title or URL is still written as an extra, and the activity sees the null.
            putExtra("extra_web_view_title", title)
            putExtra("extra_web_view_url", url)
            putExtra("extra_can_go_back", canGoBack)
        }
    }
}
