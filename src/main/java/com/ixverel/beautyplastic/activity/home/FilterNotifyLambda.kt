/*
 * Passes a list of filters, unchanged, to the doctor Q&A view model as its new selected filters.
 */
package com.ixverel.beautyplastic.activity.home

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingDoctorQnaViewModel

class FilterNotifyLambda(private val viewModel: CategoryRankingDoctorQnaViewModel) :
    (List<FilterDataV6>) -> Unit {
    override fun invoke(filters: List<FilterDataV6>) {
        viewModel.notifySelectedFilters(selectedFilters = filters)
    }
}
