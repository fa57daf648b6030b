package reward

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the screens that show the user's points that a reward was just granted.
 */
object RewardEvents {
    private val rewardedFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val rewarded: SharedFlow<Unit> = rewardedFlow.asSharedFlow()

    fun notifyRewarded() {
        rewardedFlow.tryEmit(Unit)
    }
}
