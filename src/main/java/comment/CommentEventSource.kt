package comment

import common.ContentItem
import kotlinx.coroutines.flow.Flow

interface CommentEventSource {

    // 이벤트 방출
    suspend fun emit(event: CommentEvent)

    // 이벤트를 받는 곳
    val flow: Flow<CommentEvent>

    // 이벤트 종류
    sealed interface CommentEvent {

        // Only direct implementations of the sealed interface are confined to this package.
        // Subclasses of BaseEvent and ModelEvent may live elsewhere.
        abstract class BaseEvent : CommentEvent

        abstract class ModelEvent : CommentEvent {
            abstract val model: ContentItem
        }

        data class Updated(val model: ContentItem) : CommentEvent

        /** A comment was deleted; lists showing it drop it. */
        data class CommentDeleted(override val model: ContentItem) : ModelEvent()

        data class CommentCountChanged(
            val parentContentId: String,
            val delta: Int,
        ) : CommentEvent
    }
}
