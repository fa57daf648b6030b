package com.ixverel.beautyplastic.activity.event

/**
 * A no-arg closure wrapper that defers to [EventAskPopupActivity.finish].
 * Used by checkPostBreakaway.
 */
internal class PostBreakawayFinisher(private val receiver: EventAskPopupActivity) : () -> Unit {
    /**
     * Each call finishes the activity instance captured at construction.
     */
    override fun invoke() = receiver.finish()
}
