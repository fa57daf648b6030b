/*
 * Removes the given observer from the owner's lifecycle when disposed, so a DisposableEffect can
 * return it as its cleanup result.
 */
package com.ixverel.beautyplastic.activity.login

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
