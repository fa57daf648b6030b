package com.ixverel.beautyplastic.compose.component.block

/** 컴포넌트 아이템 식별자가 있어야 할 경우 사용 **/
interface ModelIdGettable {
    /**
     * Null by default, so implementers without an identifier need not override.
     */
    fun GetModelId(): String? { return null }
}
