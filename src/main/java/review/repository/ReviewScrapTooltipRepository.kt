package review.repository

/**
 * Whether the scrap tooltip of the review screen is still to be shown on this device.
 */
interface ReviewScrapTooltipRepository {
    fun isTooltipVisible(): Boolean

    fun dismissTooltip()
}
