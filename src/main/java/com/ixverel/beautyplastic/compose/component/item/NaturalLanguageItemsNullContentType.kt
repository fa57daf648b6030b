package com.ixverel.beautyplastic.compose.component.item

/**
 * source link badge 목록의 Lazy item content type을 정하는 값입니다.
 * 모든 badge가 같은 content type을 사용하게 합니다.
 */
internal object NaturalLanguageItemsNullContentType : (Any?) -> Nothing? {
    /**
     * lazy row의 item content type 계산 콜백입니다.
     * 모든 badge item은 같은 content type을 사용합니다.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
