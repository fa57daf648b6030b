package com.ixverel.beautyplastic.compose.event

// Default lazy list content type: none for every item.
object NullItemKeyLambda : (Any?) -> Any? {
    /**
     * Every argument, null included, maps to null.
     */
    override fun invoke(value: Any?) = null
}
