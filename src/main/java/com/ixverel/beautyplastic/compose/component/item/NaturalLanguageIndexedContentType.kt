package com.ixverel.beautyplastic.compose.component.item

/**
 * 자연어 추천 문장 목록의 Lazy item content type을 정하는 값입니다.
 * 추천 문장 chip은 동일한 content type을 사용합니다.
 */
internal class NaturalLanguageIndexedContentType(private val list: List<Any?>) : (Int) -> Any? {
    /**
     * lazy column의 item content type 계산 콜백입니다.
     * 지정 index의 항목을 읽은 뒤 content type은 지정하지 않습니다.
     */
    override fun invoke(index: Int): Any? {
        // This read still throws on an out-of-range index before null is returned.
        list[index]
        return null
    }
}
