/*
 * Carries a single coupon code, mapped by Gson from the "coupon_code" key, as a RichMessage
 * subtype with one model-type constant.
 */
package com.pritalix.remote.model.message

import chat.RichMessage
import com.google.gson.annotations.SerializedName

/**
 * @property couponCode String?
 */
class MessageCouponResponse(
    @SerializedName("coupon_code")
    var couponCode: String? = null
) : RichMessage() {
    /**
     * 모델타입
     *
     * @property type String
     */
    enum class ModelType(val type: String) {
        COUPON("message.coupon"),
        ;

        companion object
    }
}
