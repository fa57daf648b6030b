package com.ixverel.beautyplastic.activity.event

/**
 * A no-arg closure wrapper that defers to [EventAskWriteMemoActivity.finish].
 * Used by fetchEventAskMemoForm.
 */
internal class EventAskMemoFormFinisher(private val receiver: EventAskWriteMemoActivity) : () -> Unit {
    /**
     * Each call finishes the activity captured at construction and does nothing else.
     */
    override fun invoke() = receiver.finish()
}
