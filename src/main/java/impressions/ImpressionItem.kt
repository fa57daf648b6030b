/*
 * Holds one impression record; clientAccessTime defaults to the moment the item is constructed, in
 * epoch milliseconds.
 */
package impressions

import logging.ExtraData

data class ImpressionItem(
    val scheme: String?,
    val ublCategory: String?,
    val objectType: String?,
    val objectId: String?,
    val objectSection: String?,
    val objectIndex: Int,
    val extra: String?,
    val navigation: ExtraData?,
    val clientAccessTime: Long = System.currentTimeMillis(),
)
