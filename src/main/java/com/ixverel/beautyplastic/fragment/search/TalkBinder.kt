/*
 * Wraps a Talk's detail handler so a click on the search result home screen is logged as a
 * community item with the talk id under its enclosing table section title, then forwarded to the
 * earlier handler. The class is open, so subclasses inherit this wrapping.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.search.SearchResultHomeViewModel

internal open class TalkBinder : ModelBinder<Talk> {

    override fun bindView(data: Talk, context: Context, viewModel: ActionViewModel) {
    }

    override fun bindActions(data: Talk, viewModel: ActionViewModel) {
        super.bindActions(data, viewModel)

        // Captured first; the new lambda invokes it with the talk after any logging.
        val listener = data.detailHandler
        data.detailHandler = { item: Model ->

            @Suppress("NON_EXHAUSTIVE_WHEN_STATEMENT")
            when (viewModel) {
                is SearchResultHomeViewModel -> {
                    // Find the SectionHeader of the section this item belongs to
                    val items = viewModel.items
                    var found: Model? = null
                    run loop@{
                        items?.forEachIndexed { i, model ->
                            if (model is SectionHeader && model.type == "section.table") {
                                // Overwritten at each table header, leaving the one nearest above
                                // the talk.
                                found = model
                            }
                            // Matches by equality, so the first equal Talk in the list decides the
                            // section.
                            if (model is Talk && model == data) {
                                return@loop
                            }
                            if (i == items.size - 1) {
                                // No match by the last index clears the header, so nothing is
                                // logged.
                                found = null
                            }
                        }
                    }
                    val header = found as SectionHeader?

                    header?.let {
                        EventTracker.logSectionItemClick(
                            header.title,
                            "community",
                            data.id,
                            null,
                        )
                    }
                }
            }
            listener?.invoke(data)
        }
    }
}
