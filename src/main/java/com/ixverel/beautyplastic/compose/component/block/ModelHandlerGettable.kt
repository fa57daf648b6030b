package com.ixverel.beautyplastic.compose.component.block

/** 컴포넌트 아이템 내 핸들러 (클릭)이 필요할 경우**/
interface ModelHandlerGettable {
    /**
     * Default ignores which and returns a no-op for every key.
     */
    fun GetModelHandler(which: String): () -> Unit { return {}}
}
