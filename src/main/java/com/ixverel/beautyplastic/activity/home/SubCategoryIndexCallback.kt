package com.ixverel.beautyplastic.activity.home

/** 서브 카테고리 선택 콜백을 위임한다. */
private class SubCategoryIndexCallback(
    private val callback: (Int) -> Unit,
) : (Int) -> Unit {
    /**
     * The selected index is passed through unchanged, and no range check happens here.
     */
    override fun invoke(index: Int) {
        callback(index)
    }
}
