/*
 * Lists four review action keys: detail navigation, like, scrap and comment.
 */
package com.pritalix.android.ui.binder.review

enum class ReviewActionKey {
    NAVIGATE_DETAIL,
    LIKE,
    SCRAP,
    COMMENT,
}
