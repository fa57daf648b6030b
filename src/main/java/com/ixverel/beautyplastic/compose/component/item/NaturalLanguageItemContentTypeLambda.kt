package com.ixverel.beautyplastic.compose.component.item

/**
 * source link badge 목록의 Lazy item content type을 만드는 값입니다.
 * 지정 index의 list item을 content type 콜백에 넘깁니다.
 */
internal class NaturalLanguageItemContentTypeLambda(
    private val contentFn: (Any?) -> Any?,
    private val list: List<Any?>
) : (Int) -> Any? {
    /**
     * lazy row의 지정 index에 해당하는 item content type을 만듭니다.
     * 해당 항목을 찾아 content type 콜백의 결과를 반환합니다.
     */
    override fun invoke(index: Int): Any? = contentFn(list[index])
}
