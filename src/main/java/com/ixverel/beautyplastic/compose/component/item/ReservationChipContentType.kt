package com.ixverel.beautyplastic.compose.component.item

import java.util.Date

class ReservationChipContentType(
    private val items: List<Date>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The item is only read; no content type is assigned.
        items[index]
        // Null content type puts every chip in one shared reuse pool.
        return null
    }
}
