/*
 * Adds home ranking click tracking to a ranking section and to each of its items. The section
 * keeps its earlier handler, which runs after the tracking call. Each item gets a new handler that
 * pushes the item's scheme and then tracks the click.
 */
package com.ixverel.beautyplastic.fragment.home

import android.content.Context

import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.etc.RankingSectionContents
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class HomeRankingTreatmentsSectionContentsSideEffectBinder :
    DataBinder<RankingSectionContents> {
    override fun bind(data: RankingSectionContents, context: Context, viewModel: ActionViewModel) {}

    override fun bind(data: RankingSectionContents, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        val oldDetailHandler = data.detailHandler
        data.detailHandler = {
            EventTracker.shared.sendClickHomeRanking(data, (viewModel as? AppServiceTypeHolder)?.serviceType)
            oldDetailHandler?.invoke(it)
        }
        // The loop variable shadows the section parameter, so inside each item handler data is the
        // item, not the section.
        for (data in data.items) {
            data.detailHandler = {
                viewModel.push(data.scheme)
                EventTracker.shared.sendClickHomeRanking(data, (viewModel as? AppServiceTypeHolder)?.serviceType)
            }
        }
    }
}
