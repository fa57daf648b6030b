/*
 * Opens the unencrypted local cache database through SQLiteOpenHelper, taking its name and version
 * from the DBInitHandler. The helper reports onCreate, onOpened and onUpgrade to that handler,
 * creates the channel and message tables on first run, and migrates older schemas when the stored
 * version is lower than handler.dbVersion.
 */
package com.sendbird.android.internal.caching

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.sendbird.android.channel.ChannelType
import com.sendbird.android.internal.handler.DBInitHandler
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.log.PredefinedTag
import com.sendbird.android.internal.pref.LocalCachePrefs

internal open class PlainDatabaseHelper(
    context: Context,
    val handler: DBInitHandler
) : SQLiteOpenHelper(
    context.applicationContext,
    handler.dbName,
    null,
    handler.dbVersion
) {
    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        Logger.it(PredefinedTag.DB, ">> SendbirdDataBaseHelper::onConfigure()")
        // Runs on every connection configure, so the database always opens without write-ahead
        // logging.
        db.disableWriteAheadLogging()
    }

    override fun onCreate(db: SQLiteDatabase) {
        Logger.it(PredefinedTag.DB, ">> SendbirdDataBaseHelper::onCreate()")
        // The handler is notified before the tables exist.
        handler.onCreate()
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
        // The composite key lets rows with the same message_id but different request_id coexist,
        // as with locally pending messages and their sent copies.
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, notification_message_status TEXT DEFAULT 'NONE', parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        Logger.it(PredefinedTag.DB, ">> SendbirdDataBaseHelper::onOpen()")
        // Called after super.onOpen, so creation or upgrade has already finished by the time the
        // handler hears of the open.
        handler.onOpened()
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger.it(
            PredefinedTag.DB,
            ">> SendbirdDataBaseHelper::onUpgrade oldVersion=$oldVersion, newVersion=$newVersion"
        )

        // The handler is told about the upgrade before any schema change runs.
        handler.onUpgrade(oldVersion, newVersion)

        // Versions before 4005 are rebuilt from scratch; 4005 only needs the status column.
        when {
            // when takes only the first matching branch. For example, oldVersion 3000 is only
            // rebuilt, 4005 gets the column and the feed purge, and 4006 or higher changes
            // nothing.
            oldVersion < 4005 -> {
                clearAndRecreateDataBase(db)
            }

            oldVersion < 4006 -> {
                addMessageStatus(db)
                deleteAllFeedNotifications(db)
            }
        }
    }

    private fun addMessageStatus(db: SQLiteDatabase) {
        // Only reached from version 4005, whose table lacks this column; rebuilt or newly created
        // tables already define it.
        db.execSQL("ALTER TABLE sendbird_message_table ADD notification_message_status TEXT DEFAULT 'NONE'")
    }

    private fun clearAndRecreateDataBase(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS sendbird_channel_table")
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
        db.execSQL("DROP TABLE IF EXISTS sendbird_message_table;")
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, notification_message_status TEXT DEFAULT 'NONE', parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")
        // Channel sync data in prefs is cleared with the tables so it cannot describe rows that
        // were just dropped.
        LocalCachePrefs.removeChannelSyncData()
    }

    private fun deleteAllFeedNotifications(db: SQLiteDatabase) {
        // Removes every cached message whose channel_type equals the FEED value; the deleted-row
        // count is ignored.
        db.delete(
            "sendbird_message_table",
            "channel_type = '${ChannelType.FEED.value}'", null
        )
    }
}
