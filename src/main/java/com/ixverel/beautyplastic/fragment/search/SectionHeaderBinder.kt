/*
 * Makes a section header's detail click log the header title with the same fixed label used for
 * ContentMore items in TableHorizontalBinder, then notify the optional more listener with that
 * header. The earlier detailHandler is replaced, not chained, and a null listener leaves only the
 * log.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class SectionHeaderBinder(
    val listener: SectionMoreListener?,
) : ModelBinder<SectionHeader> {

    override fun bindView(data: SectionHeader, context: Context, viewModel: ActionViewModel) {
    }

    override fun bindActions(data: SectionHeader, viewModel: ActionViewModel) {
        super.bindActions(data, viewModel)

        data.detailHandler = { model ->
            EventTracker.logSectionItemClick(
                data.title,
                "더보기",
                null,
                null,
            )
            listener?.onMoreClick(data)
        }
    }
}
