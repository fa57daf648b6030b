/*
 * Flow collector that shows a new recommendation bottom sheet in the activity for each emitted
 * section, null sections included.
 */
package com.ixverel.beautyplastic.activity.event

import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalEvent
import com.ixverel.beautyplastic.view.dialog.RecommendBottomSheetDialog
import kotlinx.coroutines.flow.FlowCollector

internal class RecommendEventCollector(
    private val activity: EventDetailActivity
) : FlowCollector<SectionTableHorizontalEvent?> {
    override suspend fun emit(value: SectionTableHorizontalEvent?) {
        // showNow commits the fragment at once, so it needs the main thread and an activity whose
        // state has not yet been saved.
        RecommendBottomSheetDialog.newInstance(value)
            .showNow(activity.supportFragmentManager, "RecommendBottomSheetDialog")
    }
}
