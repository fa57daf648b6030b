package com.ixverel.beautyplastic.activity.event

/** 인덱스에 해당하는 항목에 [keyFunction] 을 적용한다. */
class SelectedOptionsKeyWrapper(
    private val keyFunction: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * An index outside items throws; keyFunction receives the item, never the index.
     */
    override fun invoke(p1: Int): Any? = keyFunction(items[p1])
}
