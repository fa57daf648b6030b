/*
 * Action message that also carries a coupon code.
 */
package com.ixverel.beautyplastic.model.content.message

class MessageCoupon: MessageAction() {
    @JvmField var couponCode: String? = null
}
