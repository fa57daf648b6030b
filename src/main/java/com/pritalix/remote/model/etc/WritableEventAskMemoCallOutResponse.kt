/*
 * Carries the count of event questions or reviews that can be written and the text for the writing
 * period, both nullable and left null when absent.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

data class WritableEventAskMemoCallOutResponse(
        @SerializedName("writable_count") private var writableCount: Int? = null, // 작성 가능한 이벤트 문의/후기 개수

        @SerializedName("writable_period_text") private var writablePeriodText: String? = null // 후기 작성 가능 기간 문구

) : ContentItem() {

    enum class ModelType(val value: String) {
        WRITABLE_EVENT_ASK_MEMO("raw.callout_writable_event_ask_memo");

        companion object
    }
}
