/*
 * Installs a click handler on a service launcher item, and what the handler does depends on the
 * kind of view model. Event ranking view models switch their selected category and log that
 * category's name. Any other view model opens the item's scheme and logs a launcher-icon click
 * with the item's 1-based position and the current service type. The bind that takes a context
 * hands off to the two-argument bind, so both install the same handler.
 */
package com.ixverel.beautyplastic.databinder.popular

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventRankingComposeViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsRankingViewModel

/**
 * 서비스 런처 바인더
 */
@StabilityInferred(parameters = 0)
class ServiceLauncherCellBinder : DataBinder<ServiceLauncher> {

    override fun equalGenericTypeBy(model: Model) =
        super.equalGenericTypeBy(model)

    /**
     * 데이터바인딩
     * @param data 서비스런처 데이터
     * @param context 컨텍스트
     * @param viewModel 뷰모델
     */
    override fun bind(data: ServiceLauncher, context: Context, viewModel: ActionViewModel) {
        bind(data, viewModel)
    }

    override fun bind(data: ServiceLauncher, viewModel: ActionViewModel) {
        // The handler is stored on the data object and captures viewModel, so binding again
        // replaces the earlier handler.
        data.detailHandler = detailHandler@{ model ->

            if (viewModel is EventRankingComposeViewModel) {
                // A null id is passed here as an empty string, while the branch below passes the
                // id unchanged.
                viewModel.selectCategory(data.id.orEmpty())

                EventTracker.shared.sendClickEventRankingCategory(
                    viewModel.uiState.value.currentCategory?.name ?: ""
                )
            } else if (viewModel is EventTreatmentsRankingViewModel) {
                viewModel.selectCategoryById(data.id)

                EventTracker.shared.sendClickEventRankingCategory(
                    viewModel.selectedCategory?.name ?: ""
                )
            } else {
                // The scheme is pushed before the type and title checks, so navigation still
                // happens when tracking is skipped.
                SchemeHandler.push(scheme = model.scheme)

                val launcher = (model as? ServiceLauncher ?: return@detailHandler)
                val title = launcher.title ?: return@detailHandler
                // 1부터 시작하는 위치, 목록에서 찾지 못하면 1
                val indexInList = ((viewModel as? DataListViewModel)
                    ?.findChildIndex(model) ?: 0) + 1

                // Falls back to SURGERY when no current service type is set.
                EventTracker.shared.sendLauncherIconClick(
                    title,
                    indexInList,
                    AppServiceType.currentServiceType.value ?: AppServiceType.Type.SURGERY,
                    ""
                )
            }
        }
    }
}
