package com.ixverel.beautyplastic.compose.component.block

/** 컴포넌트 아이템 내 더보기 기능이 필요할 경우 사용 **/
interface MoreTextGettable {
    /**
     * Defaults give a zero count and no scheme support unless overridden.
     */
    fun GetMoreTextCount(): Int { return 0 }
    fun GetMoreTextSchemeable(): Boolean { return false }
}
