/*
 * Sets like and scrap callbacks on a SideEffect. With a Context, each callback toggles the state
 * through the networks NetworkHelper. A reward is requested only when the toggled side effect ends
 * up liked. Without a Context, both callbacks go to the view model.
 */
package com.ixverel.beautyplastic.databinder.review.sideeffect

import android.content.Context

import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

open class SideEffectBinder : DataBinder<SideEffect> {

    override fun bind(data: SideEffect, context: Context, viewModel: ActionViewModel) {
        data.apply {
            likeHandler = {
                NetworkHelper.toggleLike(context, it) {
                    // Request the reward only when the side effect ended up liked
                    if (it.isLiked == true) {
                        // This is the helper package's NetworkHelper, not the imported networks
                        // one, which is why the name is fully qualified.
                        com.ixverel.beautyplastic.helper.NetworkHelper.requestReward(it, viewModel)
                    }
                }
            }
            scrapHandler = {
                NetworkHelper.toggleScrap(context, it)
            }
        }
    }

    override fun bind(data: SideEffect, viewModel: ActionViewModel) {
        data.apply {
            // This overload makes no network calls itself and leaves the like and scrap work to
            // the view model.
            likeHandler = {
                viewModel.likeAfterVerified(it)
            }
            scrapHandler = {
                viewModel.scrapAfterVerified(it)
            }
        }
    }
}
