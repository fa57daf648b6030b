/*
 * Turns a raw popup type string into a deny reason through fromType.
 */
package com.ixverel.beautyplastic.model.content.event

/**
 * EventAskMemoGuidePopup의 popup type 값
 */
enum class EventAskMemoEnterDenyReason(private val type: String) {
    AVAILABLE("available"),
    NOT_WRITTEN("not_written"),
    EVENT("event"),
    DOCTOR_EVENT("doctor_event"),
    HOSPITAL_EVENT("hospital_event");

    companion object{
        /**
         * Compares the string with each entry's type; a null or unknown string yields null rather
         * than throwing as valueOf would.
         */
        fun fromType(type: String?): EventAskMemoEnterDenyReason? {
            return when(type) {
                AVAILABLE.type -> AVAILABLE
                NOT_WRITTEN.type -> NOT_WRITTEN
                EVENT.type -> EVENT
                DOCTOR_EVENT.type -> DOCTOR_EVENT
                HOSPITAL_EVENT.type -> HOSPITAL_EVENT
                else -> null
            }
        }
    }
}
