/*
 * Holds one conversation with conversationUser. It loads messages page by page through a cursor
 * and shapes them with day separators, warning messages and grouping flags. Sent text or photo
 * messages are inserted at index 0, so dataList runs newest first. Report selection, quit and
 * block act on the same conversation. Their results, like a new or deleted latest message, go out
 * as Chat objects through ContentUpdateHelper or ContentDeletionHelper, keyed by the conversation
 * user's id. Loading may fill in conversationUser from a received message, which also emits on
 * conversationUserChanged.
 */
package com.ixverel.beautyplastic.viewmodel.notification

import android.content.Context
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.MessageWarningFilter
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.message.Message
import com.ixverel.beautyplastic.model.content.message.MessageDay
import com.ixverel.beautyplastic.model.content.message.MessageImage
import com.ixverel.beautyplastic.model.content.message.MessageText
import com.ixverel.beautyplastic.model.content.message.MessageWarning
import com.ixverel.beautyplastic.model.content.notification.Chat
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import java.io.File
import java.util.Date
import kotlin.jvm.JvmField
import kotlin.properties.Delegates
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import rx.Observable
import rx.subjects.PublishSubject

/**
 * Upper limit for messages held in the report selection; isSelectable refuses a new one once this
 * many are held.
 */
private const val MAX_SELECT_MESSAGE =3

class ChatDetailViewModel(conversationUser: User?) : DataListViewModel() {

    @JvmField
    val messageAdded = Variable(false)
    @JvmField
    val chatQuited = Variable(false)
    @JvmField
    val chatBlocked = Variable(false)

    private val _selectMessageCount: PublishSubject<Int> = PublishSubject.create()
    private val selectMessageForReport = arrayListOf<Message>()
    @JvmField
    val selectMessageCount: Observable<Int> = _selectMessageCount.asObservable()

    val selectMessageReportCount: Int
        get() = selectMessageForReport.size

    val isAdmin: Boolean
        get() = conversationUser?.isAdmin() == true

    val isLeavedUser: Boolean
        get() = conversationUser?.isDeleted == true

    /**
     * Set while a text or photo send is in flight, so a second send ends at once instead of
     * overlapping. It is cleared in the request's end callback.
     */
    private var isSendingMessage = false

    /**
     * Every assignment, including the one getDataList makes from a received message, is pushed to
     * conversationUserChanged.
     */
    var conversationUser: User? by Delegates.observable(conversationUser) { _, _, newValue ->
        conversationUserChanged.onNext(newValue)
    }

    val conversationUserChanged: PublishSubject<User> by lazy { PublishSubject.create() }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Nothing is requested without a non-empty user id.
        conversationUser?.id?.takeIf { it.isNotEmpty() }?.let { id ->
            val api = when {
                // Later pages pass the stored cursor as a query on the same chat URL.
                nextLink != null && nextLink.orEmpty().isNotEmpty() ->
                    DataRequestService.api().getUrl("chats/$id?cursor=${nextLink.orEmpty()}")
                else -> DataRequestService.api().getUrl("chats/$id")
            }
            request(api, startHandler, { response ->
                // remove and save last date
                runCallback(successHandler)

                // When the previous page had a next cursor, its last item is the MessageDay
                // appended below. It is dropped here so grouping the new page can decide again
                // whether a separator belongs there.
                if (dataList.isNotEmpty()) {
                    removeModel(dataList.last())
                }

                // The oldest loaded message seeds groupByTimeStamp, so the first message of the
                // new page is compared with it for day change and grouping.
                val compareMessage = dataList.takeIf { it.isNotEmpty() }?.last { it is Message } as? Message
                var mutableListOfModels = parseModels(response.body())
                        .toList()
                        .groupByTimeStamp(compareMessage)
                        .toMutableList()

                // Must run before the check below, which reads the cursor of the page just
                // received.
                setNextCursor(response.body())

                if (nextLink != null && nextLink.orEmpty().isNotEmpty()) {
                    // The trailing separator carries the day of this page's oldest message, or the
                    // list's oldest when the page held none.
                    val lastMessage =
                            mutableListOfModels.takeIf { it.isNotEmpty() }?.last { it is Message } as? Message
                                    ?: dataList.takeIf { it.isNotEmpty() }?.last { it is Message } as? Message
                    lastMessage?.let {
                        mutableListOfModels.add(MessageDay("message.day", it.timestamp))
                    }
                }

                // Selected messages that come back in this page keep their report mark, unless
                // they are now deleted; deleted ones leave the selection.
                if (selectMessageForReport.isNotEmpty()) {
                    mutableListOfModels.asSequence()
                            .filter { model -> selectMessageForReport.contains(model) }
                            .filterIsInstance(Message::class.java)
                            .forEach { message ->
                                message.setReportMessage(message.isDeleted().not())
                                if (message.isDeleted()) selectMessageForReport.remove(message)
                            }
                }

                appendDataList(mutableListOfModels.toMutableList())
                // If the user's id or name is missing, the sender of the newest message not sent
                // by this user is taken, which fires conversationUserChanged.
                if (conversationUser?.id.isNullOrEmpty() || conversationUser?.name.isNullOrEmpty()) {
                    val candidate =
                            dataList.firstOrNull { it is Message && it.isMine.not() } as? Message
                    if (candidate?.sender?.user != null) {
                        conversationUser = candidate.sender?.user
                    }
                }
            }, { error ->
                if (error.code() != 404) {
                    runCallback(failureHandler)
                    NetworkErrorHelper.handleError(error)
                }
            }, endHandler)
        }
    }

    /**
     * Toggles the message in the report selection and returns whether the toggle happened. For
     * example, with 3 selected, a fourth returns false and nothing is emitted, while tapping one
     * of the 3 removes it and emits 2.
     */
    fun isSelectable(message: Message): Boolean {
        if (!selectMessageForReport.contains(message) && selectMessageForReport.size == MAX_SELECT_MESSAGE) {
            return false
        }
        val result = if (selectMessageForReport.contains(message)) {
            selectMessageForReport.remove(message)
        } else {
            selectMessageForReport.add(message)
        }
        _selectMessageCount.onNext(selectMessageForReport.size)
        return result
    }

    fun notifyDeleteMessage(message: Message) {
        // dataList runs newest first, so only deleting the latest message updates the chat list
        // preview. The preview then shows the deleted-message text with that message's creation
        // time.
        if (dataList.first() == message) {
            ContentUpdateHelper.setUpdateVariable(createChat(Global.appContext.getString(R.string.deleted_message_with_alert), message.createdAt.orEmpty()))
        }
    }

    fun quitChat() {
        if (conversationUser?.id.isNullOrEmpty().not()) {
            val parameters = hashMapOf<String, Any>()
            conversationUser?.id?.let { parameters["ids[]"] = it }
            // The chat is left with a DELETE that carries the user id as ids[].
            request(DataRequestService.api().deleteUrl("chats", parameters),
                    null,
                    {
                        chatQuited.set(true)
                        ContentDeletionHelper.setDeleteVariable(createChat())
                    },
                    { error ->
                        if (error.code() == 404) {
                            chatQuited.set(true)
                        } else {
                            NetworkErrorHelper.handleError(error)
                        }
                    },
                    null)
        }
    }

    fun resetSelected() {
        selectMessageForReport.forEach { it.setReportMessage(false) }
        selectMessageForReport.clear()
    }

    fun sendMessage(message: String, successHandler: Runnable?, endHandler: Runnable? = null) {
        // An empty user id or a send already in flight returns at once but still runs endHandler.
        if (conversationUser?.id.isNullOrEmpty() || isSendingMessage) {
            runCallback(endHandler)
            return
        }
        isSendingMessage = true
        val api = DataRequestService.api().postUrl("chats/${conversationUser?.id}/messages",
                hashMapOf<String, Any>("text" to message))
        request(api,
                null,
                { response ->
                    runCallback(successHandler)
                    // The created message is read from the response's data object and flagged as
                    // own, since it is the one just sent.
                    val resultModel = ModelMapper.map(JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonObject)
                    (resultModel as? Message)?.isMine = true
                    addMessage(resultModel)
                },
                null,
                {
                    isSendingMessage = false
                    runCallback(endHandler)
                })
    }

    fun sendReport(context: Context, successHandler: Runnable) {
        // Only message ids are sent, and selected messages without an id are dropped. On success a
        // deletion update removes the chat entry.
        if (conversationUser == null || selectMessageForReport.isEmpty()) return
        NetworkHelper.reportChat(context,
                conversationUser,
                selectMessageForReport.mapNotNull { it.id },
                {
                    ContentDeletionHelper.setDeleteVariable(createChat())
                    runCallback(successHandler)
                })
    }

    fun sendMessage(photo: File?, successHandler: Runnable?, endHandler: Runnable?) {
        if (conversationUser?.id.isNullOrEmpty() || isSendingMessage || photo == null) {
            runCallback(endHandler)
            return
        }
        isSendingMessage = true
        val body = MultipartBody.Builder()
        body.setType(MultipartBody.FORM)
        body.addFormDataPart("image", photo.name, photo.asRequestBody("image/*".toMediaTypeOrNull()))

        val api = DataRequestService.api().postUrl("chats/${conversationUser?.id}/messages", body.build())
        request(api, null,
                { response ->
                    runCallback(successHandler)
                    val resultModel = ModelMapper.map(JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonObject)
                    (resultModel as? Message)?.isMine = true
                    addMessage(resultModel)
                },
                null,
                {
                    isSendingMessage = false
                    runCallback(endHandler)
                })
    }

    fun blockChat() {
        if (conversationUser?.id.isNullOrEmpty().not()) {
            val api = DataRequestService.api().postUrl("chats/${conversationUser?.id}/block", hashMapOf<String, Any>())
            NetworkManager.request(api,
                    null,
                    {
                        // On success the conversation is flagged as blocked and its chat entry
                        // removed; failures get no handler.
                        chatBlocked.set(true)
                        ContentDeletionHelper.setDeleteVariable(createChat())
                    },
                    null, null)
        }
    }

    private fun addMessage(newMessage: Model) {
        try {
            // The newest existing message seeds the grouping. reverse = false makes
            // groupByTimeStamp return the new message first, followed by a day separator if the
            // day changed, ready to insert at index 0.
            val compareMessage = dataList.firstOrNull { it is Message } as? Message
            dataListToAdd.set(listOf(newMessage))
            insertAll(0, listOf(newMessage).groupByTimeStamp(compareMessage, false))
            messageAdded.set(true)
            newMessage.notifyMessageToChat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The id (a chat's id is its other user's id) and the sender are the conversation user's, so
     * the chat list entry for this conversation can be matched.
     */
    private fun createChat(message: String = "", updateDate: String = "", shouldElevate: Boolean = false): Chat {
        return Chat(conversationUser?.id.orEmpty()).apply {
            text = message
            updatedAt = updateDate
            setIsUnread(false)
            isElevateNeed = shouldElevate
            sender = Wrapper.WUser(conversationUser)
        }
    }

    // Inserts day separators and warning messages, and marks neighbouring messages as grouped
    private fun List<Model>.groupByTimeStamp(compareMessage: Message?, reverse: Boolean = true): List<Model> {
        if (isEmpty()) return mutableListOf()
        // compareList starts with compareMessage, and every message and inserted item is appended
        // to it. Each message is compared with the last Message already in it.
        val compareList: MutableList<Model> = compareMessage?.let { arrayListOf<Model>(it) } ?: arrayListOf()

        filterIsInstance<Message>().forEach { message ->
            var cursorMessage: Message? = compareList.takeIf { it.isNotEmpty() }
                    ?.last { it is Message }
                    .let { it as? Message }

            // With reverse = true the input runs newest first, so the separator takes the newer
            // message's day and closes that day's block. With reverse = false it takes the new
            // message's day.
            if (cursorMessage != null && hasSameDate(cursorMessage, message).not()) {
                compareList.add(MessageDay("message.day",
                        if (reverse) cursorMessage.timestamp else message.timestamp))
            }

            // Another user's text, when that user is flagged for warnings, is scanned, and any
            // warnings found are placed before the message.
            if (message is MessageText && !message.isMine && message.sender?.user?.warningMessage == true) {
                val messages: List<Message> = MessageWarningFilter.filter(message.text).map {
                    MessageWarning(it).apply {
                        // Each warning is stamped at the start of the message's day, e.g. 90000
                        // becomes 86400, so it keeps the same date.
                        timestamp = ((message.timestamp / 86400).toInt() * 86400).toLong()
                    }
                }.toList()

                if (messages.isNotEmpty()) {
                    // Links consecutive warnings as one group; the message is then compared with
                    // the last warning instead of the previous message.
                    messages.reduce { first, second ->
                        second.hasGroupedMessageBefore = true
                        first.hasGroupedMessageAfter = true
                        return@reduce second
                    }
                    compareList.addAll(messages)
                    cursorMessage = messages.last()
                }
            }

            // When reverse is false the result is reversed before return, so the before and after
            // flags are set the other way round.
            if (cursorMessage != null && shouldGrouped(cursorMessage, message)) {
                if (reverse) {
                    message.hasGroupedMessageBefore = true
                    cursorMessage.hasGroupedMessageAfter = true
                } else {
                    cursorMessage.hasGroupedMessageBefore = true
                    message.hasGroupedMessageAfter = true
                }
            }

            compareList.add(message)
        }

        // compareMessage is already in dataList and only seeded the comparison, so it is removed
        // from the result.
        if (compareMessage != null) {
            compareList.removeAt(compareList.indexOf(compareMessage))
        }

        return if (reverse.not())
            compareList.reversed()
        else
            compareList
    }

    private fun hasSameDate(message1: Message?, message2: Message?): Boolean {
        // Same date means equal timestamp / 86400; e.g. 86399 and 86400 differ. A null message
        // counts as timestamp 0.
        return ((message1?.timestamp ?: 0L) / 86400) == ((message2?.timestamp ?: 0L) / 86400)
    }

    private fun Model.notifyMessageToChat() {
        // Only text and image messages update the chat list preview, with the elevate flag set;
        // any other model returns without an update.
        val chat = when (this) {
            is MessageText -> {
                createChat(this.text.orEmpty(),
                        this.formatTime(),
                        true)
            }
            is MessageImage -> {
                createChat(Global.appContext.getString(R.string.message_picture),
                        this.formatTime(),
                        true)
            }
            else -> {
                null
            }
        } ?: return
        ContentUpdateHelper.setUpdateVariable(chat)
    }

    private fun shouldGrouped(message1: Message?, message2: Message?): Boolean {
        // Grouped only when both are on the same side, neither is deleted and both share a minute
        // bucket: 120 and 179 group, 179 and 180 do not.
        return (message1?.isMine ?: false) == (message2?.isMine ?: false)
                && message1?.isDeleted() != true
                && message2?.isDeleted() != true
                && ((message1?.timestamp ?: 0L) / 60) == ((message2?.timestamp ?: 0L) / 60)
    }

    private fun setNextCursor(jsonString: String?): Boolean {
        return try {
            // meta.cursor.next of 0 means no further page and clears nextLink, as does a missing
            // or malformed cursor. The result tells whether another page exists.
            val result = JsonParser.parseString(jsonString).asJsonObject.get("meta").asJsonObject
                    .get("cursor").asJsonObject["next"].asInt
            nextLink = (if (result == 0) null else result)?.toString()
            result != 0
        } catch (e: Exception) {
            nextLink = null
            false
        }
    }
}
