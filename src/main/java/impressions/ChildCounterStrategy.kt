package impressions

/**
 * Decides whether child items keep using the parent's counter or get a separate one from child().
 */
sealed class ChildCounterStrategy {
    abstract fun indexStateFor(parentCounter: IndexState): IndexState

    /** Children share the parent's counter */
    object SharedCounterStrategy : ChildCounterStrategy() {
        override fun indexStateFor(parentCounter: IndexState) = parentCounter
    }

    /** Children get their own counter from parent */
    object ChildOwnCounterStrategy : ChildCounterStrategy() {
        override fun indexStateFor(parentCounter: IndexState) = parentCounter.copyState()
    }
}
