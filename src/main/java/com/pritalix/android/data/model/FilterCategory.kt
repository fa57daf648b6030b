package com.pritalix.android.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 필터 카테고리 모델 클래스
 *
 * 계층 구조: 모든 계층(부모/자식)이 동일한 모델 클래스를 사용합니다.
 * - 부모 계층: subCategories 리스트를 가지고 있으며, 자식 계층을 포함합니다.
 * - 자식 계층: subCategories가 빈 리스트입니다.
 *
 * @property id 계층 고유 ID
 * @property name 이름
 * @property displayName 표시 이름
 * @property categoryType 이 계층이 속한 필터 카테고리 타입
 * @property subCategories 하위 계층 목록 (비어 있을 수 있음)
 * @property isSelected 선택 여부
 * @property isTabSelected 탭 선택 여부
 */
@Parcelize
data class FilterCategory(
    val id: String,
    val name: String,
    val displayName: String = "",
    val categoryType: Int = 0,
    val subCategories: List<FilterCategory> = emptyList(),
    val isSelected: Boolean = false,
    val isTabSelected: Boolean = false
) : Parcelable {
    companion object {
        /**
         * Values for categoryType. The default of 0 equals neither constant, so a category built
         * without a type matches neither.
         */
        const val TREATMENTS_TYPE = 306
        const val SURGERY_TYPE = 305
    }
}
