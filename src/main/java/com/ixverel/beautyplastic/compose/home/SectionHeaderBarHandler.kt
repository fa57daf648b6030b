/*
 * Replaces a section header's detail handler with one that navigates by the clicked model's scheme
 * and then logs a more-click under the header's title. bind just calls setup.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.pritalix.android.ui.navigation.Navigator
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryClusterViewModel
import navigation.navigate
import navigation.openScheme

/**
 * SectionHeaderBarModel (섹션 헤더) 런타임 핸들러
 *
 * - 더보기 스킴: navigate → Navigator.goSchemeList
 * - 그 외 스킴: openScheme(scheme)
 * 이동 후 헤더 제목으로 트래킹.
 */
class SectionHeaderBarHandler : ModelBinder<SectionHeaderBarModel> {

    override fun bind(
        data: SectionHeaderBarModel,
        context: Context,
        viewModel: ActionViewModel
    ) {
        setup(data, viewModel)
    }

    override fun setup(data: SectionHeaderBarModel, viewModel: ActionViewModel) {
        // Whatever the inherited setup assigns to detailHandler is overwritten just below, and
        // that earlier handler is not kept.
        super.setup(data, viewModel)

        // Tracking runs after either navigation branch. A non-empty titlePrefix is joined to the
        // title with a space and all braces are stripped, so prefix "Hot" with title "{Eye} lift"
        // logs "Hot Eye lift".
        data.detailHandler = {
            val scheme = CategoryClusterViewModel.MoreScheme.fromScheme(it.scheme)

            if (scheme != null) {
                // Null when the view model is not CategoryClusterViewModel; in that case the list
                // screen opens with a null title.
                val sectionTitle = (viewModel as? CategoryClusterViewModel)?.getMoreTitle(scheme)

                viewModel.navigate {
                    Navigator.goSchemeList(this, it.scheme, sectionTitle)
                }
            } else {
                viewModel.openScheme(it.scheme)
            }

            val title = data.titlePrefix
                .let { prefix -> if (!prefix.isNullOrEmpty()) "$prefix ${data.title}" else data.title }
                .replace("{", "")
                .replace("}", "")
            EventTracker.logSectionMoreClick(title)
        }
    }
}
