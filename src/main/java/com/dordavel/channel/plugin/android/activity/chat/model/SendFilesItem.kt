/*
 * Pending file send in chat that extends SendItem with a file list. Its key and message type
 * follow the sending state: a failed send gets a slightly lower key and the failed-file type, and
 * any other state gets the top key and the sending-file type. The two recreate methods build new
 * items rather than changing this one: one resets to waiting with a new time and request id, and
 * the other keeps both and swaps only the state.
 */
package com.dordavel.channel.plugin.android.activity.chat.model

import android.net.Uri
import com.dordavel.channel.plugin.android.activity.chat.type.ContentType
import com.dordavel.channel.plugin.android.activity.chat.type.MessageType
import com.dordavel.channel.plugin.android.enumerate.SendingState
import com.dordavel.channel.plugin.android.model.source.photopicker.FileItem
import com.dordavel.channel.plugin.android.util.Utils

class SendFilesItem constructor (
    chatId: String?,
    page: String?,
    val files: List<FileItem>,
    createdAt: Long = System.currentTimeMillis(),
    requestId: String = Utils.generateRequestId(createdAt),
    sendingState: SendingState = SendingState.WAITING
) : SendItem(
    chatId,
    page,
    createdAt,
    requestId,
    sendingState
) {
    val filesCount: Int

    val firstFileName: String = files.firstOrNull()?.name ?: ""

    /**
     * The files list must not be empty, since first() throws NoSuchElementException otherwise.
     */
    val firstFileUri: Uri = files.first().uri

    init {
        filesCount = files.size
    }

    override fun getContentType(): ContentType = ContentType.FILE

    /**
     * Returns the index of the first file with exactly this name, or -1 when none matches, so
     * duplicate names resolve to the earliest.
     */
    fun getIndexOfFileName(fileName: String): Int {
        files.forEachIndexed { index, item ->
            if (item.name == fileName) {
                return index
            }
        }

        return -1
    }

    override fun getPrimaryKey(): Long? {
       return when (state) {
           SendingState.FAIL -> Long.MAX_VALUE - 1
           else -> Long.MAX_VALUE
       }
    }

    override fun getType(): MessageType {
        return when (state) {
            SendingState.FAIL -> MessageType.FAILED_FILE
            else -> MessageType.SENDING_FILE
        }
    }

    fun hasMultipleFiles(): Boolean = !hasSingleFile()

    fun hasSingleFile(): Boolean = filesCount == 1

    // 새로운 createdAt 과 requestId 로 대기 상태의 아이템을 다시 만든다
    override fun recreate(): SendItem {
        return SendFilesItem(
            chatId,
            page,
            files,
            sendingState = SendingState.WAITING
        )
    }

    /**
     * Keeps createdAt and requestId, so the new item stands for the same send; for example,
     * newState FAIL gives key MAX_VALUE - 1 and type FAILED_FILE.
     */
    override fun recreateWithSendingStateOf(newState: SendingState): SendItem {
        return SendFilesItem(
            chatId,
            page,
            files,
            createdAt,
            requestId,
            newState
        )
    }

    override fun shouldShowTempMessage(): Boolean {
        return false
    }
}
