/*
 * Compose effect result that detaches the given back-stack listener from the activity's fragment
 * manager when disposed, so it stops firing after the effect leaves composition.
 */
package com.ixverel.beautyplastic.activity.search

import androidx.compose.runtime.DisposableEffectResult
import androidx.fragment.app.FragmentManager

internal class BackStackListenerRemover(
    private val activity: SearchActivity,
    private val listener: FragmentManager.OnBackStackChangedListener
) : DisposableEffectResult {
    override fun dispose() {
        activity.supportFragmentManager.removeOnBackStackChangedListener(listener)
    }
}
