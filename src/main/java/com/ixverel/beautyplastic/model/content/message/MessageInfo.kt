/*
 * Action message with a review scheme, and a handler that receives this message when
 * openReviewDetail is called.
 */
package com.ixverel.beautyplastic.model.content.message

class MessageInfo: MessageAction() {
    @JvmField var reviewScheme: String? = null

    fun openReviewDetail() {
        reviewDetailHandler?.invoke(this)
    }

    @JvmField
    var reviewDetailHandler: ((MessageInfo) -> Unit)? = null
}
