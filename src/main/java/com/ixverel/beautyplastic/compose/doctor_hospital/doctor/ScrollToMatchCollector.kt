/*
 * Maps each emitted title key to a category page, animates the pager there, then clears the
 * section id on the search view model.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import androidx.compose.foundation.pager.PagerState
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorViewModel2
import kotlinx.coroutines.flow.FlowCollector

class ScrollToMatchCollector(
    private val viewModel: SearchDoctorViewModel2,
    private val pagerState: PagerState,
    private val searchViewModel: SearchDoctorViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) = scrollToMatch(value)

    suspend fun scrollToMatch(titleKey: String) {
        val page = viewModel.findCategoryIndex(titleKey)
        // -1 means no category matched, so the pager is left where it is.
        if (page != -1) {
            pagerState.animateScrollToPage(page)
        }
        // This runs for every key, whether it matched or not.
        searchViewModel.clearSectionId()
    }
}
