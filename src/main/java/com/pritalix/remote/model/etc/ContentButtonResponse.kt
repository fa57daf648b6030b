/*
 * A ContentItem for a button whose only own field is its label text. ModelType lists the type
 * strings for plain, payment, refund, previous page and first comment buttons.
 */
package com.pritalix.remote.model.etc

import app.remote.model.ContentItem
import com.google.gson.annotations.SerializedName

/** #버튼 */
class ContentButtonResponse : ContentItem() {
    /**
     * Empty string when the key is missing.
     */
    @SerializedName("text") var text: String = ""

    enum class ModelType(val type: String) {
        DEFAULT_BUTTON("raw.button"),
        PAYMENT_DETAIL_BUTTON("payment.detail.button"),
        REFUND_DETAIL_BUTTON("refund.detail.button"),
        PREVIOUS_PAGE_BUTTON_CELL("previous_page.button.cell"),     // 이전 페이지 조회
        GO_TO_FIRST_COMMENT_BUTTON_CELL("go_to_first_comment.button.cell");

        companion object
    }
}
