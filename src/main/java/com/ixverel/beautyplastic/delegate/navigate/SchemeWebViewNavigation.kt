/*
 * Each invoke builds a new explicit Intent for SchemeWebViewActivity from the given context. It
 * stores the URL, title and screen type under the activity's own EXTRA constants, so the key names
 * stay in one place.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import com.ixverel.beautyplastic.activity.etc.SchemeWebViewActivity

/**
 * Opens the scheme web view with the keys SchemeWebViewActivity reads.
 */
internal class SchemeWebViewNavigation(
    private val urlIncludeScheme: String?,
    private val title: String?,
    private val screenType: SchemeWebViewActivity.ScreenType?
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, SchemeWebViewActivity::class.java).apply {
            putExtra(SchemeWebViewActivity.EXTRA_SCHEME, urlIncludeScheme)
            putExtra(SchemeWebViewActivity.EXTRA_TITLE, title)
            putExtra(SchemeWebViewActivity.EXTRA_SCREEN_TYPE, screenType)
        }
    }
}
