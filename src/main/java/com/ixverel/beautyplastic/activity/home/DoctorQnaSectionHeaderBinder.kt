package com.ixverel.beautyplastic.activity.home

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * 의사 QnA 랭킹 화면의 [SectionHeader] 에 바인딩되는 [DataBinder].
 *
 * 컨텍스트를 받는 [bind] 는 아무것도 하지 않고, ViewModel 만 받는 [bind] 에서
 * [DoctorQnaBindDetailHandler] 와 [DoctorQnaBindUpdateHandler] 를 `data` 에 주입한다.
 */
class DoctorQnaSectionHeaderBinder(
    private val category: FavoriteCategory,
) : DataBinder<SectionHeader> {
    /**
     * This overload stays empty on purpose. Handlers are attached only by the two-argument bind
     * below.
     */
    override fun bind(data: SectionHeader, context: Context, viewModel: ActionViewModel) {}

    override fun bind(data: SectionHeader, viewModel: ActionViewModel) {
        // Each bind overwrites detailHandler, so it always captures the most recent viewModel and
        // the category fixed at construction.
        data.detailHandler = DoctorQnaBindDetailHandler(viewModel, category)
        data.setUpdateHandler(DoctorQnaBindUpdateHandler(viewModel))
    }
}
