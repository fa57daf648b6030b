package com.pritalix.presentation.model.common

enum class BottomSheetAlignment {
    /**
     * Renaming a constant changes its name and breaks valueOf lookups.
     */
    START,  // 좌측 정렬
    CENTER  // 가운데 정렬
}
