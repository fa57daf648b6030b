/*
 * Adds analytics to "more" rows in search results while keeping whatever tap action they already
 * had. On tap, the new handler scans the view model's item list up to this row to find the nearest
 * AI-tag section header and the selected tag name. It logs a section click only when such a header
 * is found, then runs the previous handler.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.TagAiDetails
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.search.SearchResultHomeViewModel
import app.core.ModelBinder

internal class ContentMoreBinder: ModelBinder<ContentMore> {
    override fun supports(model: Model): Boolean
    {
        return super.supports(model)
    }
    
    override fun prepare(
        data: ContentMore,
        context: Context,
        viewModel: ActionViewModel
    )
    {
    }
    
    override fun bind(
        data: ContentMore,
        viewModel: ActionViewModel
    )
    {
        super.bind(data, viewModel)
        // Captured before replacement so the new lambda calls the earlier action instead of
        // itself.
        val oldHandler = data.detailHandler
        data.detailHandler = { _ ->
            val model = (viewModel as? SearchResultHomeViewModel)?.items
            var selHeader: SectionHeader? = null
            var selTagName: String? = null
            // Find the AI tag section header above this item and its selected tag
            if (model != null) {
                // Worked example: for [header of the AI-tag type, TagAiDetails with "A" selected,
                // this row], the scan stops at this row with the header and "A", so the log gets
                // header.title and "A". For an empty list or one without this row, nothing is
                // logged.
                for ((index, item) in model.withIndex()) {
                    if (item is SectionHeader
                        && (item.type == "section.table.horizontal.ai.tag")
                    ) {
                        selHeader = item
                    }
                    // The row is matched by equality, and the loop stops here, so only items above
                    // it count.
                    if (item is ContentMore && (item == data)) {
                        break
                    }
                    // Reaching the last index without meeting this row clears the header, so a row
                    // missing from the list logs nothing.
                    if (index == model.size - 1) {
                        selHeader = null
                        continue
                    }
                    // When several tag rows come before this row, the last one seen wins; a row
                    // with no selected tag gives null.
                    if (item is TagAiDetails) {
                        selTagName = item.tagDetails.firstOrNull { it.isSelected }?.name
                    }
                }
            }
            selHeader = selHeader?.let { it.takeIf { it.type == "section.table.horizontal.ai.tag" } }
            val tag = selTagName?.takeIf { selHeader != null }
            if (selHeader != null) {
                EventTracker.logSectionClick(
                    selHeader.title,
                    "더보기",
                    null,
                    tag
                )
            }
            oldHandler?.invoke(data)
        }
    }

}
