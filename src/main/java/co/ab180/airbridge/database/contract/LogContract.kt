/*
 * Holds the log table name and its uuid, level and data columns.
 */
package co.ab180.airbridge.database.contract

import android.provider.BaseColumns

/**
 * Extends BaseColumns, adding the standard _ID and _COUNT names.
 */
internal object LogContract : BaseColumns {
    const val LOG_TABLE: String = "log"
    const val UUID_COLUMN: String = "uuid"
    const val LEVEL_COLUMN: String = "level"
    const val DATA_COLUMN: String = "data"
}
