package tracking

/**
 * A model that reports its own impression when its item becomes visible on screen.
 */
interface ImpressionTrackable {
    fun sendImpression()
}
