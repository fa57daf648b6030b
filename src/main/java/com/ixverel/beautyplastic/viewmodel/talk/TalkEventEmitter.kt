/*
 * Suspend function object that emits a TalkPageViewAction for the given talk and optional header
 * through the view model's _sendEventTracker. Its scope argument is not used.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.talk.Talk
import kotlinx.coroutines.CoroutineScope

class TalkEventEmitter(
    private val model: TalkDetailViewModel,
    private val talk: Talk,
    private val header: SectionHeader?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._sendEventTracker.emit(TalkPageViewAction(talk, header))
    }
}
