package impressions

import logging.ExtraData

/** UBL context of an impression: section, index, navigation and extra. */
data class UblImpressionContext(
    val objectSection: String? = null,
    val objectIndex: Int = 0,
    val navigation: ExtraData? = null,
    val extra: String? = null,
    val isDisabled: Boolean = false,
)
