/*
 * Binds section headers so that a tap opens the header's scheme and an update is forwarded to the
 * activity's view model. A header with id "best_reviews" opens a scheme list rooted at
 * REVIEW_DETAIL. Any other header goes to the generic scheme handler. bind ignores the context it
 * is given, and bindData passes the activity as that context.
 */
package com.ixverel.beautyplastic.activity.review

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.fragment.etc.SchemeRoot
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class SectionHeaderBinder(
    private val activity: ReviewDetailActivity,
) : ModelBinder<SectionHeader> {
    override fun bind(
        data: SectionHeader,
        context: Context,
        actionViewModel: ActionViewModel,
    ) {
        // The detail handler receives a nullable Model, so a click with a null or
        // non-SectionHeader model does nothing.
        data.detailHandler = { onSectionHeaderClicked(it) }
        // Unlike the other binders, the update handler does not capture the view model at bind
        // time.
        data.setUpdateHandler { loadSectionItems(it) }
    }

    override fun bindData(data: SectionHeader, actionViewModel: ActionViewModel) {
        bind(data, activity, actionViewModel)
    }

    private fun onSectionHeaderClicked(model: Model?) {
        val sectionHeader = model as? SectionHeader
        if (sectionHeader != null) {
            // Only this exact id uses the scheme list with the review-detail root. Every other id,
            // including a null one, falls through to SchemeHandler.
            if (sectionHeader.id == "best_reviews") {
                RedirectHelper.goSchemeList(
                    activity,
                    sectionHeader.scheme,
                    sectionHeader.title,
                    root = SchemeRoot.REVIEW_DETAIL.root

                )
            } else {
                SchemeHandler.handleScheme(
                    activity,
                    sectionHeader.scheme,
                    sectionHeader.title
                )
            }
        }
    }

    private fun loadSectionItems(model: Model) {
        // The view model is read at call time, so an update that arrives while it is null is
        // dropped.
        activity.viewModel?.onModelUpdated(model)
    }
}
