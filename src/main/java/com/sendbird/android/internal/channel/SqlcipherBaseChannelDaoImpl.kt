/*
 * Stores group and feed channels in an encrypted SQLite table, one row per channel URL, holding
 * the serialized channel plus its synced message range. Lookups query the reader database and
 * deletes and upserts go to the writer. The batch methods deleteAll and upsertAll run their
 * per-item calls inside one cipherTransaction on the writer. cursorToEntity and toContentValues
 * convert between rows and channels, so the columns written by one must match those read by the
 * other.
 */
package com.sendbird.android.internal.channel

import android.content.ContentValues
import android.database.Cursor
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.MessageTypeFilter
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.channel.eitherGroupOrFeed
import com.sendbird.android.internal.caching.cipherTransaction
import com.sendbird.android.internal.caching.db.BaseChannelDao
import com.sendbird.android.internal.caching.db.SqlcipherContentProvider
import com.sendbird.android.internal.constant.DbSet
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.log.PredefinedTag
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.UserMessage
import net.zetetic.database.sqlcipher.SQLiteDatabase

internal class SqlcipherBaseChannelDaoImpl(
    writer: SQLiteDatabase,
    reader: SQLiteDatabase
) : SqlcipherContentProvider<BaseChannel>(writer, reader), BaseChannelDao {
    /**
     * Every query, delete, update and upsert in this class targets this table.
     */
    override val tableName: String
        get() = "sendbird_channel_table"

    /**
     * Passes no where clause or arguments, so the delete is not limited to any channel URL.
     */
    override fun clear() {
        delete(tableName, null, null)
    }

    override fun count(): Int {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::count()")
        // Counts rows by loading the whole table with no projection or filter. A null cursor
        // counts as 0, and use closes the cursor after reading its count.
        val cursor = query(tableName, null, null, null, null, null)
        return cursor?.use { it.count } ?: 0
    }

    override fun delete(channelUrl: String): Int {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::delete(), channelUrl=$channelUrl}")
        return delete(
            tableName,
            whereClause = "channel_url = ?",
            whereArgs = arrayOf(channelUrl)
        )
    }

    override fun deleteAll(channelUrls: List<String>): Int {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::deleteAll(), size=${channelUrls.size}")
        // Returns early so an empty list never opens a transaction on the writer.
        if (channelUrls.isEmpty()) {
            return 0
        }

        // Sums the row counts returned by each single-URL delete. For example, with ["a", "b"]
        // where only "a" is stored, the total is 1 + 0 = 1.
        return writer.cipherTransaction {
            var deletedCount = 0
            for (channelUrl in channelUrls) {
                deletedCount += delete(channelUrl)
            }
            deletedCount
        }
    }

    override fun fetchAll(): List<BaseChannel> {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::fetchAll()")
        val channels = mutableListOf<BaseChannel>()

        // The query reads only DbSet.CHANNEL_COLUMNS_SERIALIZE, which must include every column
        // cursorToEntity reads by name. Otherwise getColumnIndexOrThrow fails.
        return reader.cipherTransaction {
            val cursor: Cursor? = query(
                tableName,
                DbSet.CHANNEL_COLUMNS_SERIALIZE,
                null,
                null,
                null
            )
            // A null or empty cursor yields an empty list. A non-null cursor is still closed here
            // because this branch skips the use block.
            if (cursor == null || cursor.count == 0) {
                cursor?.close()
                emptyList()
            } else {
                cursor.use {
                    // Positions the cursor on the first row, then walks it until it is past the
                    // last one. Rows that cursorToEntity turns into null are left out of the
                    // result.
                    if (!it.isAfterLast) {
                        it.moveToFirst()
                    }
                    while (it.isAfterLast.not()) {
                        cursorToEntity(it)?.let { channel ->
                            channels.add(channel)
                        }
                        it.moveToNext()
                    }
                }
                channels
            }
        }
    }

    override fun get(channelUrl: String): BaseChannel? {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::get(), channelUrl=$channelUrl")
        val cursor: Cursor? = query(
            tableName,
            DbSet.CHANNEL_COLUMNS_SERIALIZE,
            "channel_url = ?",
            arrayOf(channelUrl),
            null
        )
        // Only the first matching row is converted. No match, or a null cursor, gives null.
        return cursor?.use {
            if (it.moveToFirst()) {
                cursorToEntity(it)
            } else {
                null
            }
        }
    }

    override fun update(channel: BaseChannel): Long {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::update() ${channel.url}")
        // Open channels are not stored.
        if (channel is OpenChannel) {
            // Open channels are never written, and 0 is returned in place of the base update's
            // result.
            return 0L
        }
        return super.update(
            tableName,
            toContentValues(channel),
            "channel_url = ?",
            arrayOf(channel.url)
        )
    }

    override fun upsert(channel: BaseChannel): Long {
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::upsert() ${channel.url}")
        // Open channels are not stored.
        if (channel is OpenChannel) {
            // Same open-channel guard as update. Because upsertAll calls this method for each
            // item, open channels in a batch are skipped too.
            return 0L
        }
        return super.upsert(
            tableName,
            toContentValues(channel)
        )
    }

    override fun upsertAll(channels: Collection<BaseChannel>): Boolean {
        if (channels.isEmpty()) {
            // An empty collection reports false, and nothing is written.
            return false
        }
        Logger.devt(PredefinedTag.DB, ">> SqlcipherBaseChannelDaoImpl::upsertAll(). channels: ${channels.size}")
        return writer.cipherTransaction {
            // Iterates over a copy of the collection. Returns true once the loop finishes,
            // whatever each upsert returned, including 0 for open channels.
            for (channel in channels.toList()) {
                upsert(channel)
            }
            true
        }
    }

    override fun cursorToEntity(cursor: Cursor): BaseChannel? {
        val serialized = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
        // The subject is always BaseChannel::class, so the first branch is the one taken. It
        // rebuilds the channel from the serialized_data blob.
        return when (BaseChannel::class) {
            GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
                var channel: BaseChannel? = null

                // If deserialization returns null, the row yields null and no synced-range column
                // is read.
                channel = BaseChannel.buildFromSerializedData(serialized)
                if (channel != null) {
                    val oldest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest"))
                    // The stored synced range is applied only when synced_range_oldest is above 0.
                    // For example, a row with oldest 0 keeps whatever range the deserialized
                    // channel carries. A row with oldest 1000 and latest 5000 gets
                    // updateSyncedRange(1000, 5000, isPrevDone).
                    if (oldest > 0L) {
                        val latest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest"))
                        // The prev-done flag is stored as an integer, and only 1 reads as true.
                        val isPrevDone = cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done")) == 1
                        channel.eitherGroupOrFeed {
                            it.updateSyncedRange(
                                oldest,
                                latest,
                                isPrevDone
                            )
                        }
                    }
                }
                channel
            }

            BaseMessage::class,
            UserMessage::class,
            FileMessage::class,
            AdminMessage::class -> {
                BaseMessage.buildFromSerializedData(serialized) as? BaseChannel
            }

            else -> null
        }
    }

    /**
     * Builds the row written by update and upsert. As in cursorToEntity, the when subject is
     * always BaseChannel::class, so the channel branch fills the values.
     */
    override fun toContentValues(content: BaseChannel): ContentValues {
        val contentValue = ContentValues()

        when (BaseChannel::class) {
            GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
                // Synced-range columns come from putSyncedRange on the channel that
                // eitherGroupOrFeed passes to the lambda. cursorToEntity later reads them back as
                // synced_range_oldest, synced_range_latest and synced_range_prev_done.
                content.eitherGroupOrFeed {
                    it.putSyncedRange(contentValue)
                }

                contentValue.put("serialized_data", content.serialize())
                // channel_url is the key that update, get and delete match on with "channel_url =
                // ?".
                contentValue.put("channel_url", content.url)
                contentValue.put("channel_type", content.channelType.value)
            }

            BaseMessage::class, UserMessage::class, FileMessage::class, AdminMessage::class -> {
                with(content as BaseMessage) {
                    contentValue.put("channel_url", channelUrl)
                    contentValue.put("channel_type", channelType.value)
                    contentValue.put("message_id", this.messageId)
                    contentValue.put("request_id", this.requestId)
                    contentValue.put("created_at", this.createdAt)
                    contentValue.put("updated_at", this.updatedAt)
                    contentValue.put("sending_status", this.sendingStatus.value)
                    contentValue.put("notification_message_status", this.notificationMessageStatus.value)
                    contentValue.put("custom_type", this.customType)
                    contentValue.put("sender_user_id", this.sender?.userId ?: "")
                    contentValue.put(
                        "message_type",
                        when (this) {
                            is UserMessage -> MessageTypeFilter.USER.value
                            is FileMessage -> MessageTypeFilter.FILE.value
                            is AdminMessage -> MessageTypeFilter.ADMIN.value
                            else -> ""
                        }
                    )
                    contentValue.put("parent_message_id", parentMessageId)
                    contentValue.put("is_reply_to_channel", isReplyToChannel)
                    if (this is UserMessage) {
                        contentValue.put("poll_id", this.poll?.id ?: 0L)
                    } else {
                        contentValue.put("poll_id", 0)
                    }

                    contentValue.put("serialized_data", this.serialize())
                    contentValue.put("auto_resend_registered", isAutoResendRegistered)
                }
            }
            else -> {
                // do nothing
            }
        }

        // The returned values hold only the keys put by the branch that ran. The else branch
        // leaves them empty.
        return contentValue
    }
}
