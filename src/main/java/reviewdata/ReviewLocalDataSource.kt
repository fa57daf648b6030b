package reviewdata

/**
 * Review state kept on the device.
 */
interface ReviewLocalDataSource {
    fun isScrapTooltipShown(): Boolean

    fun setScrapTooltipShown()
}
