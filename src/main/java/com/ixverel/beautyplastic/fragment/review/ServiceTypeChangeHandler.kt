/*
 * Reacts to a service type change by clearing the view model and then fetching favorite categories
 * again. The type argument is not read, so a null type takes the same path.
 */
package com.ixverel.beautyplastic.fragment.review

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel

internal class ServiceTypeChangeHandler(
    private val viewModel: ReviewListComposeViewModel,
) : (AppServiceType.Type?) -> Unit {
    override fun invoke(type: AppServiceType.Type?) {
        viewModel.clear()
        viewModel.fetchFavoriteCategories()
    }
}
