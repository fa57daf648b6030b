/*
 * Loads a scheme-derived list page by page, requesting the scheme's URL path first and nextLink
 * afterwards. Each successful response is parsed into models, stripped of a section header that
 * repeats the last one already in dataList, passed through makeSpaceDataList and appended.
 * Failures go to NetworkErrorHelper before the failure callback runs.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import androidx.compose.runtime.internal.StabilityInferred

import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import retrofit2.Response

@StabilityInferred(parameters = 0)
class SectionHeaderSchemeListViewModel(private val scheme: String) : DataListViewModel() {

    // Drops the leading section header of the new page when it repeats the last header already shown.
    private fun groupBySectionHeader(currentList: List<Model?>, newList: List<Model?>): MutableList<Model?> {
        // Only the most recent header already shown counts; an empty list gives null.
        val lastSectionHeader = currentList.lastOrNull { it is SectionHeader }
        val firstSectionHeader = newList.firstOrNull { it is SectionHeader }
        var realDataList = newList
        // When either list has no header, newList is returned unchanged as a copy.
        if (lastSectionHeader != null && firstSectionHeader != null) {
            if (lastSectionHeader == firstSectionHeader) {
                // Only the matched header is dropped, so a new page of
                // [X, H, Y] becomes [X, Y].
                val position = realDataList.indexOfFirst { it == firstSectionHeader }
                realDataList = realDataList.subList(0, position) + realDataList.subList(position + 1, realDataList.size)
            }
        }

        return realDataList.toMutableList()
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // A non-empty nextLink continues from the last page; otherwise the request starts from the
        // scheme's own path.
        val requestCall = if (!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink)
        } else {
            DataRequestService.api().getUrl(scheme.schemeToUrlPath())
        }

        request(
            requestCall,
            startHandler,
            { response: Response<String> ->
                runCallback(successHandler)
                val models: List<Model?> = parseModels(response.body())
                // Compared against dataList as it stands before this page is appended, so the
                // header check sees only earlier pages.
                val realModels: List<Model?> = groupBySectionHeader(dataList, models)
                val currentDataList = makeSpaceDataList(realModels)
                appendDataList(currentDataList)
            },
            { response: Response<String> ->
                NetworkErrorHelper.handleError(response, null)
                runCallback(failureHandler)
            },
            endHandler,

        )
    }
}
