package com.pritalix.presentation.delegate

import kotlinx.coroutines.flow.asSharedFlow
import xy.DataSource
import xy.Event
import xy.createEvent

class EffectChannelImpl : PresentationDelegate {

    // 구독자가 없어도 최대 10개의 Effect를 버퍼에 보관합니다.
    private val channel: Event<UiEffect> = createEvent(bufferCapacity = 10)
    private val effects: DataSource<UiEffect> = channel.asSharedFlow()

    /**
     * Toasts, bound effects and popups are all emitted into one channel, so every kind reaches
     * subscribers through getEventDispatcher.
     */
    override fun showMessage(message: String) {
        channel.emit(UiEffect.Toast(message))
    }

    override fun bindViewModel(effect: UiEffect) {
        channel.emit(effect)
    }

    override fun handleEvent(dialog: UiEffect.Popup) {
        channel.emit(dialog)
    }

    override fun getEventDispatcher(): DataSource<UiEffect> {
        return effects
    }
}
