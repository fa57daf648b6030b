package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.BabiSaleViewModel

/**
 * SectionHeaderBarModel (바비세일 섹션 헤더) 런타임 핸들러
 *
 * 클릭 시 더보기 트래킹 후 ActionViewModel.push(scheme, title)로 이동.
 * 조건: scheme이 비어있지 않을 때만 핸들러 설정
 */
class BabiSaleHeaderHandler : ModelBinder<SectionHeaderBarModel> {

    override fun bind(
        data: SectionHeaderBarModel,
        context: Context,
        viewModel: ActionViewModel
    ) {
        setup(data, viewModel)
    }

    override fun setup(data: SectionHeaderBarModel, viewModel: ActionViewModel) {
        // A null or empty scheme leaves detailHandler untouched, so no push handler is installed.
        if (data.scheme.isNullOrEmpty()) return

        // Tracking happens only for a BabiSaleViewModel and runs before the push. The push itself
        // always runs.
        data.detailHandler = {
            (viewModel as? BabiSaleViewModel)?.trackMoreClick(data.title)
            viewModel.push(data.scheme, data.title)
        }
    }
}
