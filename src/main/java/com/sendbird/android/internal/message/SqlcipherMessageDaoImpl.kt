/*
 * Keeps chat messages in one encrypted SQLite table. Each row holds indexed columns plus the
 * message's serialized blob, and reads rebuild messages from that blob only. Every read starts
 * from a query builder whose WHERE clause already filters by sending status and, optionally,
 * channel URL; list parameters, timestamp bounds and other filters are then appended as " AND ..."
 * clauses. Writes go through upsert: it removes any unsent local copy with the same request id,
 * inserts the row, falls back to a timestamp-guarded update on a constraint clash, and then
 * refreshes child replies. Multi-row work runs inside writer.cipherTransaction, and queries use
 * the reader connection.
 */
package com.sendbird.android.internal.message

import android.content.ContentValues
import android.database.Cursor

import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.FeedChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.MessageTypeFilter
import com.sendbird.android.channel.eitherGroupOrFeed
import com.sendbird.android.internal.caching.TIME_TO_KEEP_AUTO_RESEND
import com.sendbird.android.internal.caching.cipherTransaction
import com.sendbird.android.internal.caching.db.MessageDao
import com.sendbird.android.internal.caching.db.SqlcipherContentProvider
import com.sendbird.android.internal.constant.DbSet
import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.log.PredefinedTag
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.NotificationMessageStatus
import com.sendbird.android.message.ReplyType
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.MessageListParams
import com.sendbird.android.poll.Poll
import com.sendbird.android.poll.PollUpdateEvent
import com.sendbird.android.poll.PollVoteEvent

import kotlin.reflect.KClass

import net.zetetic.database.sqlcipher.SQLiteConstraintException
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SQLiteQueryBuilder

/**
 * Message DAO over the sqlcipher writer/reader pair held by SqlcipherContentProvider; the
 * inherited delete, query, update and insertOrThrow helpers act on "sendbird_message_table".
 */
internal class SqlcipherMessageDaoImpl(
    writer: SQLiteDatabase,
    reader: SQLiteDatabase,
) : SqlcipherContentProvider<BaseMessage>(writer, reader), MessageDao {
    /**
     * Narrows a builder with this MessageListParams. Each clause starts with " AND ", so the
     * builder must already have a WHERE term; createQueryBuilder always starts one with
     * sending_status.
     */
    @Suppress("LongMethod")
    private fun MessageListParams.applyTo(builder: SQLiteQueryBuilder): SQLiteQueryBuilder {
        // MessageTypeFilter.ALL adds no clause; any other filter matches the message_type value
        // that toContentValues writes for that class.
        this.messageTypeFilter.takeIf { it != MessageTypeFilter.ALL }?.let {
            builder.appendWhere(" AND ")
            builder.appendWhere("message_type = ")
            builder.appendWhereEscapeString(it.value)
        }
        // A null senderUserIds list adds no clause; otherwise rows must have a sender id in the
        // list rendered by toQueryString.
        this.senderUserIds?.let {
            builder.appendWhere(" AND ")
            builder.appendWhere("sender_user_id IS NOT NULL AND ")
            builder.appendWhere("sender_user_id IN ${toQueryString(it)}")
        }
        // An empty set, or a set containing "*", leaves custom types unfiltered. For example,
        // {"a","*"} adds no clause, while {"a","b"} limits rows to those two custom types.
        this.refinedCustomTypes.takeIf { it.isNotEmpty() && !it.contains("*") }?.let {
            builder.appendWhere(" AND ")
            builder.appendWhere("custom_type IS NOT NULL AND ")
            builder.appendWhere("custom_type IN ${toQueryString(it.toList())}")
        }
        // NONE keeps only top-level messages (parent_message_id <= 0). ONLY_REPLY_TO_CHANNEL keeps
        // those plus replies flagged is_reply_to_channel. Any other reply type adds no clause.
        when (this.replyType) {
            ReplyType.NONE -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("parent_message_id <= 0")
            }
            ReplyType.ONLY_REPLY_TO_CHANNEL -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("(")
                builder.appendWhere("parent_message_id <= 0")
                builder.appendWhere(" OR ")
                builder.appendWhere("is_reply_to_channel = 1")
                builder.appendWhere(")")
            }
            else -> {}
        }
        return builder
    }

    /**
     * Base builder for every list query. The sending_status term is always first, which makes the
     * leading " AND " of every later clause valid; a null channelUrl searches all channels.
     */
    private fun createQueryBuilder(channelUrl: String?, sendingStatus: SendingStatus): SQLiteQueryBuilder {
        return SQLiteQueryBuilder().apply {
            tables = "sendbird_message_table"

            appendWhere("sending_status = ")
            // Values go through appendWhereEscapeString so they are quoted as SQL string literals
            // and not spliced in raw.
            appendWhereEscapeString(sendingStatus.value)

            if (channelUrl != null) {
                appendWhere(" AND ")
                appendWhere("channel_url = ")
                appendWhereEscapeString(channelUrl)
            }
        }
    }

    /**
     * Successful messages of one channel, narrowed by the list params; the callers in
     * loadMessages(ts, ...) add the timestamp bound after this.
     */
    private fun createQueryBuilderForSucceeded(
        channel: BaseChannel,
        params: MessageListParams
    ): SQLiteQueryBuilder {
        val builder = createQueryBuilder(channel.url, SendingStatus.SUCCEEDED)
        return params.applyTo(builder)
    }

    /**
     * Runs a builder against the reader and decodes each row. A negative limit (the default -1)
     * passes a null LIMIT, so all matching rows are returned.
     */
    private fun loadMessages(
        builder: SQLiteQueryBuilder,
        order: String? = null,
        limit: Int = -1
    ): List<BaseMessage> {
        Logger.devt(
            tag = PredefinedTag.DB,
            message = "loadMessage(), query builder: $builder, order: $order, limit: $limit"
        )

        val list = mutableListOf<BaseMessage>()
        builder.query(
            reader,
            DbSet.MESSAGE_COLUMNS_SERIALIZE,
            null,
            null,
            null,
            null,
            order,
            if (limit < 0) null else limit.toString()
        )?.use { cursor ->
            if (!cursor.isAfterLast) {
                // Moves to the first row only when the result is not empty; the loop below then
                // walks until isAfterLast.
                cursor.moveToFirst()
            }

            while (!cursor.isAfterLast) {
                val message = cursorToEntity(cursor)
                // Rows that cursorToEntity cannot decode are dropped, so the list can be shorter
                // than the row count.
                message?.let { list.add(it) }

                cursor.moveToNext()
            }
        }
        Logger.devt(tag = PredefinedTag.DB, message = "++ total fetched message size=${list.size}")
        return list
    }

    /**
     * Deletes a failed message by request id, not message id. Nothing is touched unless the
     * in-memory message is FAILED, and the stored row must also still be FAILED; returns true when
     * at least one row was removed.
     */
    internal fun deleteFailedMessage(channel: BaseChannel, message: BaseMessage): Boolean {
        Logger.devt(
            tag = PredefinedTag.DB,
            message = "deleteFailedMessage in channel: ${channel.url}," +
                " messageId: ${message.messageId}, requestId: ${message.requestId}"
        )
        return if (message.sendingStatus == SendingStatus.FAILED) {
            delete(
                "sendbird_message_table",
                "channel_url = ? AND request_id = ?" +
                    " AND sending_status = ?",
                arrayOf(channel.url, message.requestId, SendingStatus.FAILED.value)
            ) >= 1
        } else {
            false
        }
    }

    /**
     * Removes every row with this request id whose stored status is anything but SUCCEEDED
     * (pending, failed and so on). upsert calls it first so that a sent copy replaces its local
     * placeholder.
     */
    internal fun deleteLocalMessage(channelUrl: String, message: BaseMessage): Boolean {
        return delete(
            "sendbird_message_table",
            "channel_url = ? AND request_id = ?" +
                " AND NOT sending_status = ?",
            arrayOf(channelUrl, message.requestId, SendingStatus.SUCCEEDED.value)
        ) >= 1
    }

    /**
     * Finds successful messages in the channel created strictly before ts whose notification
     * status differs from status; the result feeds updateAllNotificationStatusBefore.
     */
    private fun loadNotMatchedStatusMessagesBeforeTs(
        channelUrl: String,
        ts: Long,
        status: NotificationMessageStatus
    ): List<BaseMessage> {
        val builder = createQueryBuilder(channelUrl, SendingStatus.SUCCEEDED).apply {
            appendWhere(" AND ")
            appendWhere("created_at < $ts")

            appendWhere(" AND ")
            appendWhere("notification_message_status != ")
            appendWhereEscapeString(status.value)
        }

        return loadMessages(builder)
    }

    /**
     * Finds the stored replies whose parent_message_id equals the new parent's id, refreshes their
     * embedded parent copy, and writes each back through update.
     */
    private fun updateParentMessageInChildMessages(channelUrl: String, newParentMessage: BaseMessage) {
        Logger.devt(
            tag = PredefinedTag.DB,
            message = "updateParentMessageInChildMessage, channelUrl: $channelUrl, parent messageId: ${newParentMessage.messageId}"
        )
        query(
            "sendbird_message_table",
            DbSet.MESSAGE_COLUMNS_SERIALIZE,
            "channel_url = ? AND parent_message_id = ?",
            arrayOf(channelUrl, newParentMessage.messageId.toString()),
            null
        )?.use { cursor ->
            if (!cursor.isAfterLast) {
                cursor.moveToFirst()
            }

            while (!cursor.isAfterLast) {
                val channel = cursorToEntity(cursor)

                // The loop variable holds a decoded child message; rows that fail to decode are
                // skipped.
                if (channel != null) {
                    channel.applyParentMessage(newParentMessage)
                    // update only writes when the stored updated_at is not newer than the child's
                    // own updatedAt, which leaves a child unchanged from the row it was read from.
                    update(channelUrl, channel)
                }

                cursor.moveToNext()
            }
        }
    }

    /**
     * Removes every row of the table for all channels.
     */
    override fun clear() {
        Logger.devt(tag = PredefinedTag.DB, message = ">> SqlcipherMessageDaoImpl::clear()")
        delete("sendbird_message_table", null, null)
    }

    /**
     * Counts rows by loading a cursor over the whole table and reading its size; returns 0 when
     * the query gives no cursor.
     */
    override fun count(): Int {
        Logger.devt(tag = PredefinedTag.DB, message = ">> SqlcipherMessageDaoImpl::count()")
        query("sendbird_message_table", null, null, null, null, null)?.use { cursor ->
            return cursor.count
        }
        return 0
    }

    override fun countIn(channelUrl: String, sendingStatus: SendingStatus?): Int {
        Logger.devt(
            tag = PredefinedTag.DB,
            message = ">> SqlcipherMessageDaoImpl::count(). channelUrl: $channelUrl, sendingStatus: $sendingStatus"
        )
        // A null sendingStatus counts every row of the channel; otherwise only rows with that
        // status are counted.
        val (selection, selectionArgs) =
            if (sendingStatus == null) {
                "channel_url = ?" to arrayOf(channelUrl)
            } else {
                "channel_url = ? AND sending_status = ?" to arrayOf(channelUrl, sendingStatus.value)
            }

        return query("sendbird_message_table", null, selection, selectionArgs, null, null)?.use { cursor ->
            cursor.count.also {
                Logger.devt(tag = PredefinedTag.DB, message = ">> SqlcipherMessageDaoImpl::count(). count: $it")
            }
        } ?: 0
    }

    /**
     * The bound is inclusive: a message created exactly at ts is also deleted.
     */
    override fun deleteAllBefore(channelUrl: String, ts: Long): Int {
        Logger.devt(tag = PredefinedTag.DB, message = "deleteAllBefore in channel: $channelUrl, ts: $ts")
        return delete(
            "sendbird_message_table",
            "channel_url = ? AND created_at <= ?",
            arrayOf(channelUrl, ts.toString())
        ).also {
            Logger.devt(tag = PredefinedTag.DB, message = "deleteAllBefore(). affectedRows: $it")
        }
    }

    /**
     * Deletes each id with its own statement inside one transaction and sums the rows removed. An
     * empty list returns 0 before any transaction is opened.
     */
    override fun deleteAllByIds(channelUrl: String, messageIds: List<Long>): Int {
        Logger.devt(
            tag = PredefinedTag.DB,
            message = ">> SqlcipherMessageDaoImpl::deleteAllByIds(), url: $channelUrl, size=${messageIds.size}"
        )
        if (messageIds.isEmpty()) return 0

        var affectedRows = 0

        return writer.cipherTransaction {
            messageIds.forEach {
                val affectedRow = delete(
                    "sendbird_message_table",
                    "channel_url = ? AND message_id = ?",
                    arrayOf(channelUrl, it.toString())
                )
                Logger.devt(tag = PredefinedTag.DB, message = "deleteAllByIds(). [$it] affectedRows : $affectedRow")
                affectedRows += affectedRow
            }
            affectedRows
        }
    }

    /**
     * Marks stale pending messages as failed and returns the pending ones that remain. A pending
     * message with no auto-resend registration becomes FAILED with error code 800180. A registered
     * one becomes FAILED and unregistered when auto-resend is off, or when it was created before
     * now minus TIME_TO_KEEP_AUTO_RESEND. The final reload returns only the rows still PENDING.
     */
    @Suppress("LongMethod")
    override fun deleteInvalidAndLoadAllPendingMessages(
        autoResendEnabled: Boolean
    ): List<BaseMessage> {
        Logger.devt(
            tag = PredefinedTag.DB,
            message = "deleteInvalidAndLoadAllPendingMessages. autoResendEnabled=$autoResendEnabled"
        )
        return writer.cipherTransaction {
            loadAllPendingMessages().apply {
                val now = System.currentTimeMillis()
                val expireTs = now - TIME_TO_KEEP_AUTO_RESEND
                forEach {
                    // Clones are written, not the loaded objects. upsert first drops the PENDING
                    // row with the same request id, so each clone replaces its pending row as a
                    // failed one.
                    if (!it.isAutoResendRegistered) {
                        BaseMessage.clone(it)?.let { clone ->
                            clone.sendingStatus = SendingStatus.FAILED
                            clone._errorCode = 800180
                            upsert(it.channelUrl, clone)
                        }
                    } else if (!autoResendEnabled || it.createdAt < expireTs) {
                        BaseMessage.clone(it)?.let { clone ->
                            clone.sendingStatus = SendingStatus.FAILED
                            clone.isAutoResendRegistered = false
                            upsert(it.channelUrl, clone)
                        }
                    }
                }
            }.run { loadAllPendingMessages() }
        }
    }

    /**
     * Deletes all FAILED rows of the channel in one statement and reports whether any row went.
     */
    override fun deleteAllFailedMessages(channel: BaseChannel): Boolean {
        Logger.devt(tag = PredefinedTag.DB, message = "deleteAllFailedMessages in channel: ${channel.url}")
        return delete(
            "sendbird_message_table",
            "channel_url = ? AND sending_status = ?",
            arrayOf(channel.url, SendingStatus.FAILED.value)
        ) >= 1
    }

    /**
     * Returns the request ids of the messages whose failed row was actually deleted, in input
     * order. Messages that are not FAILED, or have no stored failed row, are left out.
     */
    override fun deleteFailedMessages(channel: BaseChannel, messages: List<BaseMessage>): List<String> {
        Logger.devt(
            tag = PredefinedTag.DB,
            message = "deleteFailedMessages in channel: ${channel.url}, messages: ${messages.size}"
        )
        return writer.cipherTransaction {
            messages.mapNotNull { message ->
                if (deleteFailedMessage(channel, message)) {
                    message
                } else {
                    null
                }
            }.map { message -> message.requestId }
        }
    }

    /**
     * Each Boolean matches the message at the same position and tells whether a non-successful row
     * with its request id was removed.
     */
    override fun deleteLocalMessages(channelUrl: String, messages: List<BaseMessage>): List<Boolean> {
        Logger.devt(tag = PredefinedTag.DB, message = ">> SqlcipherMessageDaoImpl::deleteLocalMessages()")
        return writer.cipherTransaction {
            messages.map { deleteLocalMessage(channelUrl, it) }
        }
    }

    /**
     * Looks up one message by channel and server message id. Returns null when no row matches,
     * when no cursor is returned, or when the row cannot be decoded.
     */
    override fun get(channelUrl: String, messageId: Long): BaseMessage? {
        Logger.devt(tag = PredefinedTag.DB, message = ">> SqlcipherMessageDaoImpl::getMessage()")
        query(
            "sendbird_message_table",
            DbSet.MESSAGE_COLUMNS_SERIALIZE,
            "channel_url = ? AND message_id = ?",
            arrayOf(channelUrl, messageId.toString()),
            null
        )?.use { cursor ->
            return if (cursor.isAfterLast) {
                null
            } else {
                cursor.moveToFirst()
                return cursorToEntity(cursor)
            }
        } ?: return null
    }

    /**
     * Counts stored rows of any sending status whose created_at lies within the channel's message
     * chunk, both ends inclusive. A channel with no chunk gives 0. For example, a chunk 100..200
     * counts rows created at 100, 150 and 200.
     */
    override fun getCountInChunk(channel: BaseChannel): Int {
        val chunk = channel.eitherGroupOrFeed { it.messageChunk }

        Logger.devt(
            tag = PredefinedTag.DB,
            message = ">> SqlcipherMessageDaoImpl::getChunkMessageCount(${channel.url}). chunk=$chunk"
        )
        if (chunk == null) return 0

        return query(
            "sendbird_message_table",
            null,
            "channel_url = ? AND created_at >= ? AND created_at <= ?",
            arrayOf(channel.url, chunk.oldestTs.toString(), chunk.latestTs.toString()),
            null,
            null
        )?.use { cursor ->
            cursor.count.also {
                Logger.devt(tag = PredefinedTag.DB, message = ">> SqlcipherMessageDaoImpl::getChunkMessageCount(). count: $it")
            }
        } ?: 0
    }

    override fun getTableName(): String {
        return "sendbird_message_table"
    }

    /**
     * All failed messages across all channels, oldest first.
     */
    override fun loadAllFailedMessages(): List<BaseMessage> {
        Logger.devt(tag = PredefinedTag.DB, message = "loadAllFailedMessages")
        return loadMessages(
            builder = createQueryBuilder(null, SendingStatus.FAILED),
            order = "created_at ASC",
            limit = -1
        )
    }

    /**
     * All pending messages across all channels, oldest first, with no limit.
     */
    override fun loadAllPendingMessages(): List<BaseMessage> {
        Logger.devt(tag = PredefinedTag.DB, message = "loadAllPendingMessages")
        return loadMessages(
            builder = createQueryBuilder(null, SendingStatus.PENDING),
            order = "created_at ASC",
            limit = -1
        )
    }

    /**
     * Pending messages flagged for auto-resend across all channels, oldest first; the flag is
     * compared with 1, matching the Boolean written by toContentValues.
     */
    override fun loadAutoResendRegisteredMessages(): List<BaseMessage> {
        Logger.devt(tag = PredefinedTag.DB, message = "loadAutoResendRegisteredMessages")
        val builder = createQueryBuilder(null, SendingStatus.PENDING).apply {
            appendWhere(" AND ")
            appendWhere("auto_resend_registered = 1")
        }

        return loadMessages(
            builder = builder,
            order = "created_at ASC",
            limit = -1
        )
    }

    /**
     * Failed messages of one channel, oldest first.
     */
    override fun loadFailedMessages(channel: BaseChannel): List<BaseMessage> {
        Logger.devt(tag = PredefinedTag.DB, message = "loadFailedMessages for channel: ${channel.url}")
        return loadMessages(
            builder = createQueryBuilder(channel.url, SendingStatus.FAILED),
            order = "created_at ASC",
            limit = -1
        )
    }

    /**
     * Loads successful messages around ts in three queries and joins them as [previous, equal,
     * next], in ascending created_at order unless params.reverse flips it. Example: with stored
     * times 80, 90, 95, 100, 105, 110 and 120, ts = 100, and previous and next sizes of 2, the
     * result is 90, 95, 100, 105, 110.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod", "MagicNumber")
    override fun loadMessages(
        ts: Long,
        channel: BaseChannel,
        params: MessageListParams
    ): List<BaseMessage> {
        Logger.devt(
            tag = PredefinedTag.DB,
            message = ">> SqlcipherMessageDaoImpl::loadMessages(), ts=$ts, channel: ${channel.url}, params: $params"
        )
        val list = mutableListOf<BaseMessage>()

        // case 1. load next
        val nextResultSize = params.nextResultSize
        // Messages strictly after ts, oldest first, capped at nextResultSize; they form the tail
        // of the list.
        if (nextResultSize > 0) {
            val nextBuilder = createQueryBuilderForSucceeded(channel, params).apply {
                appendWhere(" AND ")
                appendWhere("created_at > $ts")
            }
            val nextList = loadMessages(
                builder = nextBuilder,
                order = "created_at ASC",
                limit = nextResultSize,
            )

            Logger.devt(
                tag = PredefinedTag.DB,
                message = ">> SqlcipherMessageDaoImpl::loadMessages(). nextResultSize: $nextResultSize, listSize: ${nextList.size}"
            )
            list.addAll(nextList)
        }

        // case 2. load one: equal to ts
        if ((params.previousResultSize > 0 && params.nextResultSize > 0) || params.inclusive) {
            val equalBuilder = createQueryBuilderForSucceeded(channel, params).apply {
                appendWhere(" AND ")
                appendWhere("created_at = $ts")
            }
            val equalList = loadMessages(equalBuilder, "created_at ASC")

            Logger.devt(
                tag = PredefinedTag.DB,
                message = ">> SqlcipherMessageDaoImpl::loadMessages(). equals listSize: ${equalList.size}"
            )
            // Inserted at index 0, so it goes ahead of the next list and ends up between the
            // previous and next parts.
            list.addAll(0, equalList)
        }

        // case 3. load prev
        val previousResultSize = params.previousResultSize
        // Messages strictly before ts. They are taken newest first so the LIMIT keeps the ones
        // closest to ts, then reversed back to ascending order.
        if (previousResultSize > 0) {
            val prevBuilder = createQueryBuilderForSucceeded(channel, params).apply {
                appendWhere(" AND ")
                appendWhere("created_at < $ts")

                // A positive messageOffsetTimestamp on the group or feed channel is an exclusive
                // lower bound, so older stored messages are not returned. A null value or 0
                // applies no bound.
                val oldestTs = channel.eitherGroupOrFeed { it.messageOffsetTimestamp } ?: 0L
                if (oldestTs > 0) {
                    appendWhere(" AND ")
                    appendWhere("created_at > $oldestTs")
                }
            }

            val prevList = loadMessages(
                builder = prevBuilder,
                order = "created_at DESC",
                limit = previousResultSize
            ).reversed()

            Logger.devt(
                tag = PredefinedTag.DB,
                message = ">> SqlcipherMessageDaoImpl::loadMessages()." +
                    " prevResultSize: $previousResultSize, listSize: ${prevList.size}"
            )
            // Prepended last, so the previous part comes first in the list.
            list.addAll(0, prevList)
        }

        Logger.devt(tag = PredefinedTag.DB, message = ">> SqlcipherMessageDaoImpl::loadMessages(). total size: ${list.size}")
        if (params.reverse) {
            return list.reversed()
        }
        return list
    }

    override fun loadPendingMessages(channel: BaseChannel): List<BaseMessage> {
        Logger.devt(tag = PredefinedTag.DB, message = "loadPendingMessages in channel: ${channel.url}")

        return loadMessages(
            builder = createQueryBuilder(channel.url, SendingStatus.PENDING),
            order = "created_at ASC",
            limit = -1
        )
    }

    /**
     * Overwrites the row only when its stored updated_at is at or before the message's updatedAt.
     * An incoming message with updatedAt 150 leaves a stored row with 200 unchanged, because no
     * row matches.
     */
    override fun update(channelUrl: String, message: BaseMessage): Long {
        return super.update(
            "sendbird_message_table",
            toContentValues(message),
            "channel_url = ? AND updated_at <= ? AND message_id = ?",
            arrayOf(channelUrl, "${message.updatedAt}", "${message.messageId}")
        )
    }

    /**
     * Sets the given notification status on every successful message of the channel created before
     * ts that does not already have it, in one transaction. Returns true once the loop has run,
     * whatever the number of rows changed.
     */
    override fun updateAllNotificationStatusBefore(
        channelUrl: String,
        ts: Long,
        messageStatus: NotificationMessageStatus
    ): Boolean {
        Logger.devt(
            tag = PredefinedTag.DB,
            message = "updateAllNotificationStatusBefore in channel: $channelUrl," +
                " ts: $ts, messageStatus: $messageStatus"
        )
        return writer.cipherTransaction {
            loadNotMatchedStatusMessagesBeforeTs(channelUrl, ts, messageStatus).forEach { msg ->
                msg.notificationMessageStatus = messageStatus
                update(channelUrl, msg)
            }
            true
        }
    }

    /**
     * For each poll, loads its message. Only a stored UserMessage for which applyPoll returns true
     * is written back; missing messages and other types are skipped.
     */
    override fun updatePollToMessages(channelUrl: String, polls: List<Poll>) {
        writer.cipherTransaction {
            for (poll in polls) {
                val message = get(channelUrl, poll.messageId)
                if (message is UserMessage && message.applyPoll(poll)) {
                    upsert(channelUrl, message)
                }
            }
        }
    }

    /**
     * Applies the poll update event to the stored UserMessage's poll, if it has one. The message
     * is then upserted even when it has no poll.
     */
    override fun updatePollUpdateEventToMessage(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        writer.cipherTransaction {
            val message = get(channelUrl, pollUpdateEvent.messageId)
            if (message is UserMessage) {
                message.poll?.applyPollUpdateEvent(pollUpdateEvent)
                upsert(channelUrl, message)
            }
        }
    }

    /**
     * Same flow as the update event: the vote event is applied to the stored UserMessage's poll,
     * if any, and the message is upserted.
     */
    override fun updatePollVoteEventToMessage(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        writer.cipherTransaction {
            val message = get(channelUrl, pollVoteEvent.messageId)
            if (message is UserMessage) {
                message.poll?.applyPollVoteEvent(pollVoteEvent)
                upsert(channelUrl, message)
            }
        }
    }

    /**
     * Writes a message so that it replaces any unsent copy with the same request id. An insert is
     * tried first; a constraint clash (an existing row) falls back to the timestamp-guarded
     * update, whose result becomes the return value.
     */
    override fun upsert(channelUrl: String, message: BaseMessage): Long {
        Logger.devt(
            tag = PredefinedTag.DB,
            message = ">> SqlcipherMessageDaoImpl::upsert() messageId:[${message.messageId}], requestId: [${message.requestId}]"
        )
        val values = toContentValues(message)
        return writer.cipherTransaction {
            deleteLocalMessage(channelUrl, message)

            val newRowId = try {
                super.insertOrThrow("sendbird_message_table", values)
            } catch (constraintException: SQLiteConstraintException) {
                update(channelUrl, message)
            }

            // A result other than -1 with existing replies refreshes the parent copy stored in
            // those replies. The message's own channelUrl is used here rather than the channelUrl
            // argument.
            if (newRowId != -1L && message.hasChildMessages()) {
                updateParentMessageInChildMessages(message.channelUrl, message)
            }
            newRowId
        }
    }

    /**
     * Upserts every message in one transaction. An empty list returns false without touching the
     * database; otherwise returns true, and the results of the individual upserts are not checked.
     */
    override fun upsertAll(channelUrl: String, messages: List<BaseMessage>): Boolean {
        if (messages.isEmpty()) return false

        Logger.devt(
            tag = PredefinedTag.DB,
            message = ">> SqlcipherMessageDaoImpl::upsertAll() count: ${messages.size}"
        )
        return writer.cipherTransaction {
            messages.forEach { msg ->
                upsert(channelUrl, msg)
            }
            true
        }
    }

    /**
     * Runs SQLite VACUUM on the writer to rebuild the database file and reclaim space left by
     * deleted rows.
     */
    override fun vacuum() {
        Logger.devt(tag = PredefinedTag.DB, message = ">> SqlcipherMessageDaoImpl::vacuum()")
        writer.execSQL("VACUUM")
    }

    /**
     * Rebuilds an entity from the row's serialized_data column; the other columns exist for
     * filtering.
     */
    @Suppress("UNCHECKED_CAST")
    override fun cursorToEntity(cursor: Cursor): BaseMessage? {
        val serializedData = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
        val entityClass: KClass<*> = BaseMessage::class

        // entityClass is set to BaseMessage::class just above, so this selects the message branch,
        // which uses BaseMessage.buildFromSerializedData.
        return when (entityClass) {
            GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
                BaseChannel.buildFromSerializedData(serializedData)?.also { channel ->
                    val syncedRangeOldest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest"))
                    if (syncedRangeOldest > 0) {
                        val syncedRangeLatest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest"))
                        val syncedRangePrevDone = cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done")) == 1
                        channel.eitherGroupOrFeed { groupChannel ->
                            groupChannel.messageChunk = MessageChunk(syncedRangeOldest, syncedRangeLatest, syncedRangePrevDone)
                        }
                    }
                } as? BaseMessage
            }
            UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> {
                BaseMessage.buildFromSerializedData(serializedData)
            }
            else -> null
        }
    }

    /**
     * Maps a message to the table's columns. The indexed columns are the ones that the filters,
     * deletes and timestamp guards in this class query against, and serialized_data holds the full
     * message for cursorToEntity.
     */
    override fun toContentValues(content: BaseMessage): ContentValues {
        val values = ContentValues()
        val entityClass: KClass<*> = BaseMessage::class

        // entityClass is fixed to BaseMessage::class, which selects the message branch below.
        when (entityClass) {
            GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
                (content as BaseChannel).run {
                    eitherGroupOrFeed { groupChannel ->
                        groupChannel.messageChunk?.let { chunk ->
                            values.put("synced_range_oldest", chunk.oldestTs)
                            values.put("synced_range_latest", chunk.latestTs)
                        }
                    }

                    values.put("serialized_data", this.serialize())
                    values.put("channel_type", this.channelType.value)
                }
            }
            UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> {
                values.put("channel_url", content.channelUrl)
                values.put("channel_type", content.channelType.value)
                values.put("message_id", content.messageId)
                values.put("request_id", content.requestId)
                values.put("created_at", content.createdAt)
                values.put("updated_at", content.updatedAt)
                values.put("sending_status", content.sendingStatus.value)
                values.put("notification_message_status", content.notificationMessageStatus.value)
                values.put("custom_type", content.customType)
                // A missing sender is stored as "" and not NULL; such a row passes the IS NOT NULL
                // test in applyTo but matches the IN list only if it contains "".
                values.put("sender_user_id", content.sender?.userId ?: "")
                // Message classes outside these three get "", so they match no MessageTypeFilter
                // other than ALL.
                values.put(
                    "message_type",
                    when (content) {
                        is UserMessage -> MessageTypeFilter.USER.value
                        is FileMessage -> MessageTypeFilter.FILE.value
                        is AdminMessage -> MessageTypeFilter.ADMIN.value
                        else -> ""
                    }
                )
                // A value of 0 or below marks a top-level message for the reply-type filters in
                // applyTo.
                values.put("parent_message_id", content.parentMessageId)
                values.put("is_reply_to_channel", content.isReplyToChannel)
                // Rows with no poll store poll_id 0.
                if (content is UserMessage) {
                    values.put("poll_id", content.poll?.id ?: 0L)
                } else {
                    values.put("poll_id", 0)
                }

                values.put("serialized_data", content.serialize())

                values.put("auto_resend_registered", content.isAutoResendRegistered)
            }
        }
        return values
    }

    /**
     * Sums rows removed and serialized bytes over all channel URLs inside one transaction. For
     * example, channels giving (3, 200) and (1, 50) return (4, 250).
     */
    override fun deleteAll(channelUrls: List<String>, sendingStatus: SendingStatus?): Pair<Int, Long> {
        Logger.devt(
            tag = PredefinedTag.DB,
            message = ">> SqlcipherMessageDaoImpl::deleteAll()," +
                " channelUrl size=${channelUrls.size}, sendingStatus=$sendingStatus"
        )
        var allAffectedRow = 0
        var totalDeletedBytes: Long = 0
        return writer.cipherTransaction {
            for (channelUrl in channelUrls) {
                val (affectedRow: Int, deletedBytes: Long) = deleteAll(channelUrl, sendingStatus)
                allAffectedRow += affectedRow
                totalDeletedBytes += deletedBytes
            }

            allAffectedRow to totalDeletedBytes
        }
    }

    // Returns the number of deleted rows and the total size of their serialized data.
    private fun deleteAll(channelUrl: String, sendingStatus: SendingStatus?): Pair<Int, Long> {
        Logger.devt(
            tag = PredefinedTag.DB,
            message = ">> SqlcipherMessageDaoImpl::deleteAll(), channelUrl=$channelUrl, sendingStatus: $sendingStatus"
        )
        // Bytes are only counted when a status is given; with a null status the whole channel is
        // deleted and 0 bytes are reported.
        var deletedBytes = 0L
        val affectedRow = if (sendingStatus != null) {
            // The matching rows are read before the delete so their blob sizes can still be
            // summed. For example, blobs of 120 and 80 bytes give deletedBytes 200.
            createQueryBuilder(channelUrl, sendingStatus)
                .query(reader, DbSet.MESSAGE_COLUMNS_SERIALIZE, null, null, null, null, null)
                ?.use { cursor ->
                    if (!cursor.isAfterLast) {
                        cursor.moveToFirst()
                    }
                    while (!cursor.isAfterLast) {
                        val blob = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
                        deletedBytes += blob.size
                        cursor.moveToNext()
                    }
                }
            delete(
                "sendbird_message_table",
                "channel_url = ? AND sending_status = ?",
                arrayOf(channelUrl, sendingStatus.value)
            )
        } else {
            delete(
                "sendbird_message_table",
                "channel_url = ?",
                arrayOf(channelUrl)
            )
        }

        return affectedRow to deletedBytes
    }
}
