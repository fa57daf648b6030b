package com.pritalix.remote.model.invite

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * @property noticeType Int?
 * @property message String?
 * @property createdAt String?
 */
data class InviteFriendNoticeResponse(
    @SerializedName("notice_type")
    private val noticeType: Int? = null,

    @SerializedName("message")
    private val message: String? = null,

    @SerializedName("created_at")
    private val createdAt: String? = null
) : ContentItem() {

    /**
     * 모델타입
     *
     * @property type String
     */
    enum class ModelType(val type: String) {
        /**
         * The string, not the constant name, identifies this cell, so renaming CELL alone leaves
         * the identifier unchanged.
         */
        CELL("invite_friend.notice.cell"),
        ;

        companion object
    }
}
