package impressions

/**
 * Chooses which counter index an item gets, and sets flags that change how children and per-item
 * extra are handled.
 */
sealed class IndexStrategy {
    abstract fun indexFor(counter: IndexState, objectType: String): Int

    /** Uses the counter's per-objectType index and records it back */
    object ObjectIndexStrategy : IndexStrategy() {
        override fun indexFor(counter: IndexState, objectType: String) =
            counter.nextIndexFor(objectType)

        /**
         * This is the only strategy that writes the index back to the counter.
         */
        override fun recordIndex(counter: IndexState, objectType: String, index: Int) {
            counter.recordMax(objectType, index)
        }
    }

    /** Uses the counter's per-objectType index and suppresses per-item `extra` */
    object ObjectCountingIndexStrategy : IndexStrategy() {
        override fun indexFor(counter: IndexState, objectType: String) =
            counter.nextIndexFor(objectType)

        override fun isExtraSuppressed(): Boolean = true
    }

    /** Uses the counter's own index */
    object CounterIndexStrategy : IndexStrategy() {
        override fun indexFor(counter: IndexState, objectType: String) =
            counter.nextSequence()
    }

    /** Same as CounterIndexStrategy but marks children as flattened */
    object FlattenedIndexStrategy : IndexStrategy() {
        override fun indexFor(counter: IndexState, objectType: String) =
            counter.nextSequence()

        override fun isFlattened(): Boolean = true
    }

    /** Same as CounterIndexStrategy but suppresses per-item `extra` */
    object ExtraSuppressingIndexStrategy : IndexStrategy() {
        override fun indexFor(counter: IndexState, objectType: String) =
            counter.nextSequence()

        override fun isExtraSuppressed(): Boolean = true
    }

    /**
     * The default does nothing, so every strategy except ObjectIndexStrategy leaves the
     * per-objectType index unchanged here.
     */
    open fun recordIndex(counter: IndexState, objectType: String, index: Int) {}
    open fun isFlattened(): Boolean = false
    open fun isExtraSuppressed(): Boolean = false
}
