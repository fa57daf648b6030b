package com.ixverel.beautyplastic.delegate.navigate

import android.content.Context
import android.content.Intent

/**
 * Hands back the given intent as is; the context is not needed.
 */
internal class ToActivityNavigation(
    private val intent: Intent
) : (Context) -> Intent {
    override fun invoke(context: Context): Intent = intent
}
