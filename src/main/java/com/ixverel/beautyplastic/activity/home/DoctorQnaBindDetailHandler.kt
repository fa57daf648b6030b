package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * [DoctorQnaSectionHeaderBinder.bind] 에서 `data.detailHandler` 로 주입되는 핸들러.
 *
 * 전달된 항목이 [SectionHeader] 일 때만 [SectionHeader.scheme] 으로 이동하며,
 * 타이틀은 `"<카테고리명> 의사쇼츠"` 형태로 넘긴다.
 */
class DoctorQnaBindDetailHandler(
    private val model: ActionViewModel,
    private val category: FavoriteCategory,
) : (Model) -> Unit {
    /**
     * Items that are not a SectionHeader are dropped without navigating, so other header types
     * bound to this handler do nothing.
     */
    override fun invoke(item: Model) {
        val sectionHeader = item as? SectionHeader ?: return
        // The title is the category name plus a fixed suffix. For a category named "눈" it becomes
        // "눈 의사쇼츠".
        model.push(sectionHeader.scheme, category.name + " 의사쇼츠")
    }
}
