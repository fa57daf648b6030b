/*
 * Event types keyed by string value; fromValue yields null for null or unmatched input.
 */
package com.pritalix.domain.model.event

enum class CalraTorType(val value: String) {
    PAYMENT_ASK("PAYMENT_ASK"),
    PAYMENT("PAYMENT"),
    ASK("ASK"),
    LIKE("LIKE"),
    VIEW("VIEW")
    ;

    companion object {
        fun fromValue(value: String?) = entries.find { it.value == value }
    }
}
