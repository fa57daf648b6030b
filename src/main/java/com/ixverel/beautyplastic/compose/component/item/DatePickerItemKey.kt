/*
 * Builds a lazy-list key for an index by passing the index and its day to key.
 */
package com.ixverel.beautyplastic.compose.component.item

class DatePickerItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<ReservationCalendarDay>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
