package impressions

/**
 * Fans out [log] and [flush] to multiple [ImpressionSink] backends.
 */
class CompositeImpressionLogger(
    private val loggers: List<ImpressionSink>,
) : ImpressionSink {
    /**
     * Loggers run in list order; an exception from one stops the later loggers and propagates.
     */
    override fun log(item: ImpressionItem) {
        loggers.forEach { it.log(item) }
    }

    override fun flush() {
        loggers.forEach { it.flush() }
    }
}
