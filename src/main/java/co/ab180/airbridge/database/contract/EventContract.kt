/*
 * Holds the event table name and its column names as constants, so schema and query code share one
 * spelling.
 */
package co.ab180.airbridge.database.contract

import android.provider.BaseColumns

/**
 * Extends BaseColumns, so the standard _ID and _COUNT names come with these.
 */
internal object EventContract : BaseColumns {
    const val EVENT_TABLE: String = "event"
    const val UUID_COLUMN: String = "uuid"
    const val CREATED_AT_COLUMN: String = "created_at"
    const val TYPE_COLUMN: String = "type"
    const val BODY_COLUMN: String = "body"
    const val SIZE_COLUMN: String = "size"
    const val SECRET_ID_COLUMN: String = "secret_id"
    const val SIGNATURE_COLUMN: String = "signature"
}
