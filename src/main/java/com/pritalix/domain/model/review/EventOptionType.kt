/*
 * SPECIAL_DISCOUNT and OTHER are the only event option kinds, carrying no data.
 */
package com.pritalix.domain.model.review

enum class EventOptionType {
    SPECIAL_DISCOUNT,
    OTHER,
    ;
}
