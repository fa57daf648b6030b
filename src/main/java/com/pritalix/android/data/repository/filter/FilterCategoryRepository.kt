package com.pritalix.android.data.repository.filter

import com.pritalix.android.data.model.FilterCategory

/**
 * The side-effect review type returns one parent wrapping all categories.
 */
interface FilterCategoryRepository {
    /**
     * 필터 카테고리 목록 조회
     * @param type 리뷰 타입
     * @return 카테고리 목록 (계층 구조 포함)
     */
    suspend fun getFilterCategories(type: String? = null): List<FilterCategory>
}
