package com.ixverel.beautyplastic.compose.component.item.ui

// Default content type: every item maps to null.
internal object NullItemKey : (BottomSheetContent) -> Any? {
    /**
     * Returning null puts every item in one shared content type.
     */
    override fun invoke(item: BottomSheetContent): Any? = null
}
