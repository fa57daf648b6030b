package app.voucher

import com.ixverel.beautyplastic.view.dialog.FilterDataV6

// 프리페이먼트 리뷰 요청 정보와 선택된 필터를 담는 데이터 클래스
data class PrepaymentReviewRequest(
    val id: String?,
    val scheme: String? = null,
    val selectedFilters: List<FilterDataV6> = emptyList()
) {
    /**
     * Groups values by key.fieldName in selection order and keeps repeats. For example, two
     * picks under one key give a two-item list.
     */
    fun groupFilters(): Map<String, List<Any?>> {
        val grouped = mutableMapOf<String, MutableList<Any?>>()
        for (value in selectedFilters) {
            val key = value.key.fieldName
            val values = grouped.getOrPut(key) { mutableListOf() }
            values.add(value.value)
        }
        return grouped
    }
}
