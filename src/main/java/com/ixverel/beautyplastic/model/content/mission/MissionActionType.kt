/*
 * Mission action kinds, each tied to a fixed integer that fromValue matches against the server's
 * mission type.
 */
package com.ixverel.beautyplastic.model.content.mission

enum class MissionActionType(val value: Int) {
    PREPAYMENT_EVENT_VIEW(1),
    EVENT_ASK(2),
    EVENT_LIKE(3),
    NEW_JOIN_REVIEW_VIEW(4),
    REVIEW_WRITE(5),
    PAYMENT_SURVEY_COMPLETE(6),
    FIRST_REVIEW_FOR_EVENT(7);

    companion object {
        /**
         * Linear search over entries: 5 gives REVIEW_WRITE, while null or 8 gives null.
         */
        fun fromValue(value: Int?): MissionActionType? =
            entries.firstOrNull { value != null && it.value == value }
    }
}
