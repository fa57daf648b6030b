/*
 * Holds the event timestamp table name and its name and timestamp columns.
 */
package co.ab180.airbridge.database.contract

import android.provider.BaseColumns

/**
 * Extends BaseColumns, adding the standard _ID and _COUNT names.
 */
internal object EventTimestampContract : BaseColumns {
    const val EVENT_TIMESTAMP_TABLE: String = "event_timestamp"
    const val NAME_COLUMN: String = "name"
    const val TIMESTAMP_COLUMN: String = "timestamp"
}
