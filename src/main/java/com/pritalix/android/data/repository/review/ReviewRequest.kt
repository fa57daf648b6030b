/*
 * Builds the query parameters for a review list request.
 */
package com.pritalix.android.data.repository.review

import com.pritalix.android.data.AppServiceType
import com.pritalix.android.data.category.FavoriteCategory
import com.pritalix.android.data.common.RepoRequest

data class ReviewRequest(
    private val serviceType: AppServiceType,
    val category: FavoriteCategory,
    private val filters: Set<*>,
) : RepoRequest() {
    /**
     * Only an empty filter set produces a map, and that map holds just "service" set to the enum
     * name. Any element, null or not, throws.
     */
    override fun toParams(): Map<String, Any?> =
        mapOf("service" to serviceType.name) + filters.map { filter ->
            // 필터 항목은 파라미터로 변환할 수 없다
            if (filter == null) throw NoWhenBranchMatchedException()
            throw ClassCastException()
        }
}
