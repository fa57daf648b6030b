/*
 * Picks a delay from a fixed table, moving to longer delays after fast runs and to shorter ones
 * after runs over 100 ms.
 */
package co.ab180.airbridge.domain.event

class RetryBackoff {
    private var index = 0
    private val delays = listOf(1, 2, 3, 5, 8, 13, 21, 32)
    private val threshold = 100L

    fun reset() {
        index = 0
    }

    /**
     * For example, from index 0, three calls with 50 ms move the index to 3, so nextDelay then
     * returns 5. The index stays within 0..7.
     */
    fun adjust(processingMs: Long) {
        when {
            processingMs > threshold && index > 0 -> index--
            processingMs <= threshold && index < delays.size - 1 -> index++
        }
    }

    fun nextDelay(): Int =
        delays.getOrNull(index) ?: run {
            index = 0
            delays[index]
        }
}
