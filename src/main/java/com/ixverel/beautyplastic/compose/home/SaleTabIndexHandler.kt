/*
 * Turns the items of a sale tab strip into tab selectors for BabiSaleViewModel. setup accepts
 * either the strip itself or a sticky header container that holds it, and bind simply calls setup.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.StickyHeaderContainer
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.BabiSaleViewModel

/**
 * 세일 탭 아이템 클릭 핸들러
 *
 * StickyHeaderContainer 내부 또는 단독 SECTION_TAB_HORIZONTAL 타입의 SectionTableHorizontal을 처리하며,
 * 각 아이템 클릭 시 섹션 ID와 아이템 인덱스를 BabiSaleViewModel에 전달한다.
 */
class SaleTabIndexHandler : ModelBinder<Model> {

    override fun bind(data: Model, context: Context, viewModel: ActionViewModel) {
        setup(data, viewModel)
    }

    override fun setup(data: Model, viewModel: ActionViewModel) {
        val target = when (data) {
            is StickyHeaderContainer -> data.item as? SectionTableHorizontal
            else -> data as? SectionTableHorizontal
        }
        // Nothing is installed unless the strip has the tab type, the view model is
        // BabiSaleViewModel and contentsId parses as a Long. For example, contentsId "42" makes a
        // click on the third item call selectSectionTab(42, 2). Each item's previous detailHandler
        // is replaced, not wrapped.
        target?.takeIf { it.type == SectionTableHorizontal.ModelType.SECTION_TAB_HORIZONTAL.type }
            ?.takeIf { viewModel is BabiSaleViewModel }
            ?.contentsId?.toLongOrNull()
            ?.let { sectionId ->
                target.items.forEachIndexed { idx, item ->
                    item.detailHandler = { selectSaleTab(viewModel as BabiSaleViewModel, sectionId, idx, it) }
                }
            }
    }

    private fun selectSaleTab(viewModel: BabiSaleViewModel, sectionId: Long, index: Int, model: Model) {
        viewModel.selectSectionTab(sectionId, index)
    }
}
