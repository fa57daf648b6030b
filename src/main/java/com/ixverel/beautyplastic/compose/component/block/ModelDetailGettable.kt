package com.ixverel.beautyplastic.compose.component.block

/** 컴포넌트 아이템 내 상세정보가 있어야 할 경우 사용 **/
interface ModelDetailGettable {
    /**
     * Default handler does nothing, so only implementers with details need to override it.
     */
    fun GetModelDetailHandler(): () -> Unit = {}
}
