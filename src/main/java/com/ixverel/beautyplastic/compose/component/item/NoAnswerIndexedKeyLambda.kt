package com.ixverel.beautyplastic.compose.component.item

/**
 * 검색 AI 무응답 안내 문장 목록의 Lazy item key를 만드는 값입니다.
 * index와 해당 문자열을 키 콜백에 넘겨 key를 만듭니다.
 */
internal class NoAnswerIndexedKeyLambda(
    private val keyFn: (Int, Any?) -> Any?,
    private val list: List<Any?>
) : (Int) -> Any? {
    /**
     * lazy column의 지정 index에 해당하는 안내 문장 chip item key를 만듭니다.
     * 해당 항목을 찾아 키 콜백의 결과를 반환합니다.
     */
    override fun invoke(index: Int): Any? = keyFn.invoke(index, list[index])
}
