package com.pritalix.android.ui.filter.tab

// Maps a list position to the callback's result for the item at that position.
class Depth1ItemsB2(
    private val callback: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    /**
     * An index outside items throws before callback is ever invoked.
     */
    override fun invoke(index: Int): Any? = callback(items[index])
}
