/*
 * Funnels toasts, popups and other one-shot effects into one buffered channel that is read as a
 * single Flow.
 */
package com.pritalix.presentation.delegate

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class EffectChannelImpl : PresentationDelegate {

    // 구독자가 없어도 최대 10개의 Effect를 버퍼에 보관합니다.
    private val channel: Channel<UiEffect> = Channel(capacity = 10)
    /**
     * Each effect reaches only one collector; with 10 unread, trySend fails and the new effect is
     * lost.
     */
    private val effects: Flow<UiEffect> = channel.receiveAsFlow()

    override fun showMessage(message: String) {
        channel.trySend(UiEffect.Toast(message))
    }

    override fun bindViewModel(effect: UiEffect) {
        channel.trySend(effect)
    }

    override fun handleEvent(dialog: UiEffect.Popup) {
        channel.trySend(dialog)
    }

    override fun getEventDispatcher(): Flow<UiEffect> {
        return effects
    }
}
