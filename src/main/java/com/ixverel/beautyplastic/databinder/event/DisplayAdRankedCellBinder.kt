/*
 * Attaches detail and like callbacks to a ranked display-ad cell and flags whether its scheme
 * mentions models. A detail tap logs the rank, follows the scheme, then requests a recommendation.
 * A like goes through likeAfterVerified, which logs it in its callback. The overloads differ in
 * using static helpers or the ActionViewModel.
 */
package com.ixverel.beautyplastic.databinder.event

import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.DisplayAdRankedCell
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class DisplayAdRankedCellBinder: DataBinder<DisplayAdRankedCell> {
    override fun bind(data: DisplayAdRankedCell, context: Context, viewModel: ActionViewModel) {
        // A null scheme gives false, and "models" anywhere in the scheme gives true, even inside a
        // longer path segment.
        data.isModel = data.scheme?.contains("models") ?: false

        // Reads the captured data rather than the handler's argument, and skips the rank event
        // when rank is null.
        data.detailHandler = {
            data.rank?.toInt()?.let { rank -> EventTracker.Companion.shared.sendClickRankedEvent(rank) }
            // 1. 스킴으로 이동
            SchemeHandler.push(scheme = data.scheme)
            // 2. 추천 스킴 요청
            NetworkHelper.fetchRecommendation(data, viewModel)
        }

        data.likeHandler = {
            viewModel.likeAfterVerified(data, {
                // Sent only from likeAfterVerified's callback, and a null unitPrice is reported as
                // 0.
                EventTracker.Companion.shared.sendEventLike(it.id, "data", data.unitPrice?.toInt() ?: 0)
            })
        }
    }

    override fun bind(data: DisplayAdRankedCell, viewModel: ActionViewModel) {
        data.isModel = data.scheme?.contains("models") ?: false

        // The scheme is pushed before the recommendation request, which gets null and false as its
        // last two arguments.
        data.detailHandler = {
            data.rank?.toInt()?.let { rank -> EventTracker.Companion.shared.sendClickRankedEvent(rank) }
            // 1. 스킴으로 이동
            viewModel.push(data.scheme)
            // 2. 추천 스킴 요청
            viewModel.requestRecommendation(data, viewModel, null, false)
        }

        data.likeHandler = {
            viewModel.likeAfterVerified(data, {
                EventTracker.Companion.shared.sendEventLike(it.id, "data", data.unitPrice?.toInt() ?: 0)
            })
        }
    }
}
