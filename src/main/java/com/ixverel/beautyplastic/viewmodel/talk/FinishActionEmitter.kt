/*
 * Suspend function object that emits Unit through the view model's _finishAction and ignores its
 * scope argument.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import kotlinx.coroutines.CoroutineScope

class FinishActionEmitter(
    private val model: TalkDetailViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._finishAction.emit(Unit)
    }
}
