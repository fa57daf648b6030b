package com.pritalix.domain.model.review

/**
 * @param code ask_type 매핑 값
 * */
enum class AskType(val code: Int) {
    NORMAL(1),
    DOCTOR(8),
    HOSPITAL(9),
    ;

    companion object {
        /**
         * Returns null for a null or unmatched code, such as 2.
         */
        fun fromCode(code: Int?) = entries.find { it.code == code }
    }
}
