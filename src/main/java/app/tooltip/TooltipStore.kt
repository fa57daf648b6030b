package app.tooltip

/**
 * Remembers on the device whether a tooltip was already shown.
 */
interface TooltipStore {
    fun isScrapTooltipShown(): Boolean

    fun markScrapTooltipShown()
}
