/*
 * Holds the table and column name constants for the preference table.
 */
package co.ab180.airbridge.storage.preferences

import android.provider.BaseColumns

object PreferenceColumns: BaseColumns {
    const val TABLE_NAME = "preference"
    const val COLUMN_ID = "id"
    const val COLUMN_VALUE = "value"
}
