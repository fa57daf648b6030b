package com.ixverel.beautyplastic.compose.component.item

class DatePickerItemContentType(
    private val items: List<ReservationCalendarDay>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The item is only read; no content type is assigned.
        items[index]
        // Null content type puts every day cell in one shared reuse pool.
        return null
    }
}
