package com.pritalix.remote.model.notification

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * 활동 응답 모델
 *
 * 활동 알림의 텍스트/이미지/생성시간/읽음 여부와 알림 타입을 담습니다.
 */
class ActivityResponse(
    @SerializedName("text")
    private var text: String? = null,

    @SerializedName("image")
    var image: String? = null,

    @SerializedName("created_at")
    private var createdAt: String? = null,

    @SerializedName("is_unread")
    private var isUnread: Boolean? = null,

    @SerializedName("notice_type")
    var noticeType: Int? = 0
) : ContentItem() {

    /**
     * 셀 모델 타입
     *
     * @property type 모델 식별자 문자열
     */
    enum class ModelType(val type: String) {
        /**
         * Every parameter has a default, so noticeType becomes 0 when the key is absent. An
         * explicit JSON null still stores null.
         */
        CELL("activity.cell"),
        ;

        companion object
    }
}
