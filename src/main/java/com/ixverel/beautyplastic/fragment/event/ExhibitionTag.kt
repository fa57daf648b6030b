/*
 * Maps tag numbers to exhibition tags, each with a display order and a title, and builds the tag
 * list with ALL always placed first.
 */
package com.ixverel.beautyplastic.fragment.event

enum class ExhibitionTag(val tagNumber: Int, val sort: Int, val title: String) {
    ALL(-1, 0, "전체"),
    HOT_THESE_DAYS(1, 2, "요즘 뜨는"),
    SATISFACTION(2, 3, "만족도 높은"),
    WORD_OF_MOUTH(3, 4, "입소문"),
    NEW(4, 5, "새로 나온"),
    OPEN_TODAY(5, 6, "오늘 OPEN"),
    SPECIAL_PRICE(6, 7, "특가 기획"),
    ONLY_PRITALIX(7, 8, "샘플앱 ONLY"),
    PREPAYMENT(8, 1, "미리결제"),
    ;

    companion object {
        fun getSortedTags(tagNumberList: List<Int>): List<ExhibitionTag> {
            val tagList = listOf(ALL)
            val resList = tagNumberList.mapNotNull { tagNumber ->
                values().find { it.tagNumber == tagNumber }
            }

            // The set orders tags by sort and drops tags that share a sort value. Unknown numbers
            // were already dropped by mapNotNull. For [1, 8, 3, 1], the result is ALL, PREPAYMENT,
            // HOT_THESE_DAYS, WORD_OF_MOUTH.
            val sortedSet = resList.toSortedSet { tag1, tag2 ->
                tag1.sort.compareTo(tag2.sort)
            }

            return tagList + sortedSet
        }
    }
}
