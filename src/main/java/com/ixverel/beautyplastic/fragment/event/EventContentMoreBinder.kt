/*
 * When a ContentMore item's scheme contains favorite_regions, binding swaps its detail handler for
 * one that sends a click-tracking event and then runs the old handler.
 */
package com.ixverel.beautyplastic.fragment.event

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class EventContentMoreBinder : DataBinder<ContentMore> {

    override fun bind(data: ContentMore, context: Context, viewModel: ActionViewModel) {
    }

    override fun bind(data: ContentMore, viewModel: ActionViewModel) {
        super.bind(data, viewModel)

        val scheme = data.scheme
        if (scheme != null && scheme.contains("favorite_regions")) {
            // Wrap the existing handler so the click is tracked before it runs
            val detailHandler = data.detailHandler
            data.detailHandler = {
                EventTracker.shared.sendClickRegionEventMoreList("이벤트탭", "하단")
                detailHandler?.invoke(it)
            }
        }
    }
}
