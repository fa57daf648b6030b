/*
 * Holds the event block list table name and its category column name.
 */
package co.ab180.airbridge.database.contract

internal object BlockListContract {
    const val EVENT_BLOCK_LIST_TABLE: String = "event_block_list"
    const val CATEGORY_COLUMN: String = "category"
}
