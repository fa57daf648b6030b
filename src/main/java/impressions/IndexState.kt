package impressions

/**
 * The counter an [IndexStrategy] draws impression indexes from: per-objectType counts and one
 * running sequence over a pass of the list.
 */
interface IndexState {
    fun nextIndexFor(objectType: String): Int

    /** A fresh counter for children that don't share their parent's counts */
    fun copyState(): IndexState

    fun nextSequence(): Int

    fun recordMax(objectType: String, index: Int)

    fun reset()
}
