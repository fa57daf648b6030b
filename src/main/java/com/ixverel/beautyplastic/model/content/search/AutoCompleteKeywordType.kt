/*
 * Lists the sources of autocomplete suggestions and maps raw strings to them.
 */
package com.ixverel.beautyplastic.model.content.search

enum class AutoCompleteKeywordType {
    HISTORY,
    HOSPITAL,
    DOCTOR;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "History" or null gives null.
         */
        fun fromRaw(raw: String?): AutoCompleteKeywordType? {
            return when (raw) {
                "history" -> HISTORY
                "hospital" -> HOSPITAL
                "doctor" -> DOCTOR
                else -> null
            }
        }
    }
}
