/*
 * Adds home event click tracking to the prepayment events in a horizontal section table. Items of
 * other types are skipped. Each matching item keeps its earlier handler, which runs after the
 * tracking call.
 */
package com.ixverel.beautyplastic.fragment.home

import android.content.Context

import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class HomeSectionHorizontalSideEffectBinder : DataBinder<SectionTableHorizontal> {
    override fun bind(data: SectionTableHorizontal, context: Context, viewModel: ActionViewModel) {}

    override fun bind(data: SectionTableHorizontal, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        for (data in data.items){
            // The type check smart-casts the item, so the tracker gets it as a PrepaymentEvent.
            // The loop variable shadows the section, so here data means the item.
            if(data is PrepaymentEvent) {
                val oldDetailHandler = data.detailHandler
                data.detailHandler = {
                    EventTracker.shared.sendClickHomeEvent(data, (viewModel as? AppServiceTypeHolder)?.serviceType)
                    oldDetailHandler?.invoke(data)
                }
            }
        }
    }
}
