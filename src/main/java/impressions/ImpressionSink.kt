package impressions

/**
 * Where logged impressions go: [log] takes one item, [flush] sends what is held.
 */
interface ImpressionSink {
    fun log(item: ImpressionItem)

    fun flush()
}
