/*
 * A suspend function object that, when invoked with any scope, writes its stored key through the
 * replay instance's storage.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal
import kotlinx.coroutines.CoroutineScope

internal class StorageWriteLambda(
    private val replayInternal: SessionReplayInternal,
    private val key: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        replayInternal.storage.write(key)
    }
}
