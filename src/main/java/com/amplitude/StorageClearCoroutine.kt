/*
 * Coroutine body that clears the session replay storage. The supplied scope is not used.
 */
package com.amplitude

import com.amplitude.android.sessionreplay.SessionReplayInternal
import kotlinx.coroutines.CoroutineScope

class StorageClearCoroutine(val sessionReplay: SessionReplayInternal) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { sessionReplay.storage.clear() }
}
