/*
 * Persists events and related state in two stores: the helper's SQLite database holds queued event
 * rows, per-name timestamps and a category block list, while the preference store keeps flags and
 * per-type attribute JSON. Events are inserted with a character-count size, read back oldest first
 * in batches of up to 100 through getEventBatch, and removed one at a time or all at once.
 * First-open detection combines a stored flag with a lookup of install timestamps.
 */
package co.ab180.airbridge.event.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import co.ab180.airbridge.cache.database.SqlitePreferenceStore
import co.ab180.airbridge.common.AirbridgeEventType
import co.ab180.airbridge.storage.database.DatabaseHelper
import co.ab180.airbridge.internal.data.remote.model.EventCategory2

internal class EventStoreImpl(
    private val databaseHelper: DatabaseHelper,
    private val preferences: SqlitePreferenceStore
) : EventStore {

    /**
     * SUM returns one row even with no events, where its value is NULL, so the else branch only
     * covers a cursor with no rows at all; the total is in characters, as insertEventEntity writes
     * it.
     */
    override fun getTotalEventSize(): Long =
        databaseHelper.readableDatabase
            .rawQuery("SELECT SUM(size) FROM event", null)
            .use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getLong(0)
                } else {
                    0L
                }
            }

    override fun hasDatabaseFile(): Boolean = databaseHelper.databaseFile.exists()

    override fun isFirstOpenPending(): Boolean {
        // Only an explicitly stored false ends the check early; a missing value or true falls
        // through to the install-timestamp lookup.
        if (preferences.getBooleanOrNull("first_open") == false) {
            return false
        }

        // Any failure while checking for a recorded install counts as still pending
        return runCatching {
            !hasInstallEvent()
        }.getOrDefault(true)
    }

    override fun hasPreferencesFile(): Boolean = preferences.databaseFile.exists()

    override fun getAdditionalEventAttributes(airbridgeEventType: AirbridgeEventType): String? =
        preferences.getString(buildAttributesKey(airbridgeEventType))

    /**
     * Row count of event_timestamp, the table that saveEventTimestamp fills.
     */
    override fun getTimestampCount(): Long = DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, "event_timestamp")

    override fun getEventTimestamp(name: String): Long? =
        queryTimestamp(
            sql = "SELECT timestamp FROM event_timestamp WHERE name = ? LIMIT 1",
            selectionArgs = arrayOf(name)
        )

    /**
     * Highest stored timestamp across all names, or null when the table is empty.
     */
    override fun getLatestTimestamp(): Long? =
        queryTimestamp(
            sql = "SELECT timestamp FROM event_timestamp ORDER BY timestamp DESC LIMIT 1"
        )

    override fun getEventCount(): Long = DatabaseUtils.queryNumEntries(
        databaseHelper.readableDatabase,
        "event"
    )

    override fun setFirstOpen(firstOpen: Boolean) {
        preferences.putBoolean("first_open", firstOpen)
    }

    override fun clearEvents() {
        databaseHelper.writableDatabase.delete("event", null, null)
    }

    override fun setAdditionalEventAttributes(
        airbridgeEventType: AirbridgeEventType,
        additionalAttributesJsonString: String
    ) {
        preferences.putString(
            buildAttributesKey(airbridgeEventType),
            additionalAttributesJsonString
        )
    }

    /**
     * moveToFirst returns true exactly when at least one row matches, so its result is the answer.
     */
    override fun isCategoryBlocked(category: String): Boolean {
        return databaseHelper.readableDatabase
            .rawQuery(
                "SELECT category FROM event_block_list WHERE category = ?",
                arrayOf(category)
            )
            .use { cursor ->
                cursor.moveToFirst()
            }
    }

    override fun deleteEvent(uuid: String) {
        databaseHelper.writableDatabase.delete(
            "event",
            "uuid=?",
            arrayOf(uuid)
        )
    }

    override fun setEventBlockList(blockList: List<String>) {
        // Clearing and refilling run in one transaction, so the table is replaced as a whole or
        // not at all; if anything throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back to the previous list.
        databaseHelper.writableDatabase.apply {
            beginTransaction()
            try {
                delete("event_block_list", null, null)
                // CONFLICT_IGNORE skips a row that a table constraint rejects instead of aborting
                // the whole replacement.
                blockList.forEach { category ->
                    insertWithOnConflict(
                        "event_block_list",
                        null,
                        ContentValues().apply { put("category", category) },
                        SQLiteDatabase.CONFLICT_IGNORE
                    )
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }
    }

    override fun saveEventTimestamp(name: String, timestamp: Long) {
        // replace issues INSERT OR REPLACE, so a row that clashes with an existing unique key is
        // overwritten instead of failing.
        databaseHelper.writableDatabase.replace(
            "event_timestamp",
            null,
            ContentValues().apply {
                put("name", name)
                put("timestamp", timestamp)
            }
        )
    }

    override fun insertEventEntity(
        uuid: String,
        eventType: Int,
        createdAt: Long,
        body: String,
        secretId: String?,
        signature: String?
    ) {
        databaseHelper.writableDatabase.insert(
            "event",
            null,
            ContentValues().apply {
                put("uuid", uuid)
                put("created_at", createdAt)
                put("type", eventType)
                put("body", body)
                // Size is the body's UTF-16 character count, not its byte length: a body of
                // "héllo" stores 5.
                put("size", body.length)

                // Null identifiers are left out of the values, so those columns take the table's
                // default.
                if (secretId != null) {
                    put("secret_id", secretId)
                }

                if (signature != null) {
                    put("signature", signature)
                }
            }
        )
    }

    override fun clearAdditionalEventAttributes(airbridgeEventType: AirbridgeEventType) {
        preferences.remove(buildAttributesKey(airbridgeEventType))
    }

    @SuppressLint("Range")
    override fun getEventBatch(): List<EventEntityModel> {
        // Reads the oldest 100 rows by created_at with no offset, so later calls only advance past
        // these rows once they are removed through deleteEvent or clearEvents.
        return databaseHelper.writableDatabase
            .rawQuery("SELECT * FROM event ORDER BY created_at LIMIT 100", null)
            .use { cursor ->
                val eventModels = mutableListOf<EventEntityModel>()

                while (cursor.moveToNext()) {
                    // getColumnIndex gives -1 for an absent column, which the Range suppression
                    // above lets through; NULL secret_id or signature values come back as null.
                    val eventEntityModel = EventEntityModel(
                        eventUUID = cursor.getString(cursor.getColumnIndex("uuid")),
                        eventType = cursor.getInt(cursor.getColumnIndex("type")),
                        createdAt = cursor.getLong(cursor.getColumnIndex("created_at")),
                        bodyString = cursor.getString(cursor.getColumnIndex("body")),
                        secretId = cursor.getString(cursor.getColumnIndex("secret_id")),
                        signature = cursor.getString(cursor.getColumnIndex("signature"))
                    )

                    eventModels.add(eventEntityModel)
                }

                eventModels
            }
    }

    override fun markPreferencesChecked() {
        preferences.putBoolean(PREFERENCES_CHECKED_KEY, true)
    }

    /**
     * Returns false without opening the database when its file is absent; otherwise it looks for a
     * timestamp saved under either install category's numeric code as text.
     */
    private fun hasInstallEvent(): Boolean {
        if (!hasDatabaseFile()) {
            return false
        }

        return databaseHelper.readableDatabase
            .rawQuery(
                "SELECT 1 FROM event_timestamp WHERE name IN (?, ?) LIMIT 1",
                arrayOf(
                    EventCategory2.ORGANIC_INSTALL.code().toString(),
                    EventCategory2.DEEPLINK_INSTALL.code().toString()
                )
            )
            .use { cursor ->
                cursor.moveToFirst()
            }
    }

    private fun queryTimestamp(
        sql: String,
        selectionArgs: Array<String>? = null
    ): Long? =
        databaseHelper.readableDatabase
            .rawQuery(sql, selectionArgs)
            .use { cursor ->
                if (cursor.moveToFirst()) {
                    // A missing timestamp column or a read failure becomes null, the same as no
                    // matching row.
                    runCatching {
                        cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))
                    }.getOrNull()
                } else {
                    null
                }
            }

    /**
     * Keys the preference per event type, e.g. a type named ABC gives
     * additional_event_attributes_ABC.
     */
    private fun buildAttributesKey(type: AirbridgeEventType): String =
        "${ADDITIONAL_ATTRIBUTES_KEY}_${type.name}"

    companion object {
        private const val PREFERENCES_CHECKED_KEY = "preferences_checked"
        private const val FIRST_OPEN_KEY = "first_open"
        private const val ADDITIONAL_ATTRIBUTES_KEY = "additional_event_attributes"
    }
}
