package delegate

import kotlinx.coroutines.flow.SharedFlow

/**
 * Runs the work an action scheme asks of the screen's view model (the daily-mission achievement).
 */
interface ActionSchemeDelegate {
    /** Emits when a reward was granted. */
    fun observeClaim(): SharedFlow<Unit>

    /** Emits when an action has finished, granted or not. */
    fun observeResult(): SharedFlow<Unit>

    fun handleMissionAchievement()
}
