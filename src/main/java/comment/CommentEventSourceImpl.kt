/*
 * Broadcasts comment events to all current collectors: emit pushes into one MutableSharedFlow, and
 * flow exposes it read-only.
 */
package comment

import comment.CommentEventSource.CommentEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class CommentEventSourceImpl : CommentEventSource {

    /**
     * With no replay, collectors see only events emitted after they subscribe; up to 10 events
     * buffer before emit suspends on a slow collector.
     */
    private val events = MutableSharedFlow<CommentEvent>(extraBufferCapacity = 10)

    override suspend fun emit(event: CommentEvent) {
        events.emit(event)
    }

    override val flow: Flow<CommentEvent> = events.asSharedFlow()
}
