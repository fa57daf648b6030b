/*
 * Builds a lazy-list key for an index by passing the index and its date to key.
 */
package com.ixverel.beautyplastic.compose.component.item

import java.util.Date

class ReservationChipKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Date>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
