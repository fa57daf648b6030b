/*
 * Holds one invite notice and turns its message text into styled text, once, the first time
 * getMessageHtml is called.
 */
package com.ixverel.beautyplastic.model.content.invite

import android.text.Spanned
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model

data class InviteFriendNotice(
    private val noticeType: Int? = null,
    private val message: String? = null,
    private val createdAt: String? = null
) : Model() {

    /**
     * Computed once and cached; message is a val, so the cached result stays valid for the life of
     * the object.
     */
    private val messageToHtml by lazy {
        convertMessageToHtml(this)
    }

    // Text wrapped in braces is shown in bold
    private fun convertMessageToHtml(notice: InviteFriendNotice): Spanned? {
        // For example, "{Kim} joined" becomes "<b>Kim</b> joined" before toSpanned runs; a null
        // message gives null.
        return notice.message?.replace("{", "<b>")?.replace("}", "</b>")?.toSpanned()
    }

    fun getCreatedAt(): String? = createdAt
    fun getMessageHtml(): Spanned? = messageToHtml
    fun getNoticeType(): Int? = noticeType
}
