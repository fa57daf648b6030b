package com.pritalix.android.ui.filter.tab

// Default content type: the same (null) for every item.
object Depth1ItemsA1 : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so every item, including null, yields null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
