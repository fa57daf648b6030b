package reaction.events

import com.pritalix.android.data.Gettable
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 모델 업데이트 이벤트 발행용 이벤트 버스.
 */
object ReactionEventBus {

    /** 모델 업데이트 이벤트를 전달하는 공유 플로우. 마지막 이벤트 하나를 재생한다. */
    val events = MutableSharedFlow<ReactionEvent>(replay = 1)

    /**
     * 이벤트를 버스에 발행한다.
     */
    suspend fun publish(event: ReactionEvent) {
        // With replay 1 and no extra buffer, this may suspend until slow collectors take the
        // previous event.
        events.emit(event)
    }

    /**
     * 리액션 이벤트 타입.
     */
    sealed class ReactionEvent {
        /** 오브젝트 상태가 업데이트된 경우. */
        data class Updated(val model: Gettable) : ReactionEvent()
    }
}
