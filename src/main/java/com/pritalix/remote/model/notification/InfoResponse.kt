package com.pritalix.remote.model.notification

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/**
 * 인포 응답 모델
 *
 * 이용 정보 등 부가 텍스트를 담는 단순 모델입니다.
 */
class InfoResponse(
    @SerializedName("title")
    private var title: String? = null,

    @SerializedName("sub_text")
    private var subText: String? = null,
) : ContentItem() {
    enum class ModelType(val type: String) {
        /**
         * Both fields default to null, so title and subText stay null when their keys are absent.
         */
        CELL("info.cell"),
        ;

        companion object
    }
}
