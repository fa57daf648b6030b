package com.pritalix.android.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 고민 탭용 카테고리 데이터 클래스
 */
@Parcelize
data class ConcernCategory(
    val id: String,
    val name: String,
    val description: String? = null,
    val subCategories: List<ConcernCategory> = emptyList(),
    var isSelected: Boolean = false,
    // 탭 선택 상태
    var isTabSelected: Boolean = false,
    // 재수술 카테고리가 있는지 여부
    val hasSurgeryRe: Boolean = false
) : Parcelable {
    companion object {
        const val CATEGORY_ALL = "all"

        /**
         * 부모 카테고리로부터 id에 "_re"를 붙인 재수술 카테고리를 만든다.
         */
        fun createReSurgeryCategory(parent: ConcernCategory): ConcernCategory {
            // For example, parent id "nose" gives "nose_re". Description, subCategories and
            // hasSurgeryRe take defaults and are not copied from the parent.
            return ConcernCategory(
                id = "${parent.id}_re",
                name = "${parent.name} 재수술",
                isSelected = false
            )
        }
    }
}
