/*
 * Turns the stored screen settings into an explicit Intent for SchemeListComposeActivity, one
 * extra per constructor value. Null values are stored as null extras, and each invoke builds a new
 * Intent.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixverel.beautyplastic.activity.etc.SchemeListComposeActivity

/**
 * The same keys as the app navigator's scheme list route.
 */
internal class SchemeListNavigation(
    private val scheme: String?,
    private val title: String?,
    private val noResultTitle: String?,
    private val noResultMessage: String?,
    private val noResultButtonText: String?,
    private val noResultScheme: String?,
    private val screenName: String?,
    private val backToHome: Boolean,
    private val root: String?,
    private val amplitudeViewName: String?,
    private val amplitudeParams: HashMap<String?, String?>?
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent {
        return Intent(context, SchemeListComposeActivity::class.java).apply {
            // Inside apply, a bare scheme would resolve to Intent's own scheme property, so the
            // qualifier is needed to read this class's value.
            putExtra("scheme", this@SchemeListNavigation.scheme)
            putExtra("title", title)
            putExtra("empty_title", noResultTitle)
            putExtra("empty_message", noResultMessage)
            putExtra("empty_button_text", noResultButtonText)
            putExtra("empty_scheme", noResultScheme)
            putExtra("screen_name", screenName)
            putExtra("back_to_home", backToHome)
            putExtra("root", root)
            putExtra("amplitude_view_name", amplitudeViewName)
            // The map travels as a Serializable entry merged into the extras, so the receiver
            // reads "amplitude_params" with getSerializable. A null map stays null.
            putExtras(Bundle().apply { putSerializable("amplitude_params", amplitudeParams) })
        }
    }
}
