/*
 * Loads the paged region home feed, restyles its section headers and launcher categories, and
 * appends the parsed models to the inherited data list. Each getDataList call asks for either the
 * first page or nextLink, so it depends on DataListViewModel's paging state. Whether the list is
 * still empty and whether a next page remains decide if the region row, empty notice, separator
 * and footer are added.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.core.content.ContextCompat

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.Footer
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableLauncher
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class HomeMyRegionListViewModel(
    val region: Region?
) : DataListViewModel() {
    /**
     * Changes each FavoriteCategory in place and returns the same list; other model types pass
     * through unchanged.
     */
    private fun applyLauncherDesign(list: List<Model>) = list.also {
        list.forEach {
            (it as? FavoriteCategory)?.apply {
                // A type already set by the response is kept; only a null type becomes the
                // launcher cell.
                type = type ?: "category_launcher.cell"
                contentsColor = ContextCompat.getColor(Global.appContext, R.color.treatment_700)
                contentsTextColor =
                    ContextCompat.getColor(Global.appContext, R.color.treatment_700)
            }
        }
    }
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val params = HashMap<String, Any>()
        // region_id is sent only when the destination id or the region's own id is non-empty; for
        // example, destination id "" and id "7" sends "7".
        if(region != null && (!region.destination?.id.isNullOrEmpty() || !region.id.isNullOrEmpty())) {
            params["region_id"] = region.destination?.id?.takeIf { it.isNotEmpty() } ?: region.id ?: "0"
        }
        // When hasNextPage() is true the request uses nextLink, otherwise the first-page endpoint;
        // params go with both. successHandler runs before this page is parsed and appended.
        request(
            if(hasNextPage()) DataRequestService.api().getUrl(nextLink, params)
            else DataRequestService.api().getUrl("region_home", params),
            startHandler, { response ->
                runCallback(successHandler)
                val result = response.body().let {
                    parseModels(it)
                }.also {
                    it.forEach {
                        when(it) {
                            is SectionHeader -> {
                                it.titlePointColor = R.color.treatment_800
                                it.sectionHeaderPointType = SectionHeader.SectionHeaderPointType.SKIN_TREATMENT
                            }
                            is SectionTableLauncher -> it.items = applyLauncherDesign(it.items)
                        }
                    }
                    // The region becomes the first row only on the first page, while nothing has
                    // been appended yet.
                    if(region != null && dataList.isEmpty()) it.add(0, region)
                    if(!hasNextPage() && dataList.isEmpty()) {
                        // The prepended region is left out here, so a first page holding only the
                        // region still gets the empty notice.
                        val genericResult = it.filter { it != region }
                        if(genericResult.isEmpty()) {
                            it.add(Empty(
                                iconResName = "icon_caution_large",
                                title = "현재 해당 목록이 없어요",
                                contentsColor = -1
                            ).apply { type = "empty.cell"; backgroundColor = "white" })
                        }
                    }
                    // When hasNextPage() reports no further page, the separator and footer close
                    // the list, so they come once at the end.
                    if(!hasNextPage()) {
                        it.add(SeparatorLine(addSpaceHeight = 16))
                        it.add(Footer())
                    }
                }.let { makeSpaceDataList(it) }
                // Appending only after the list is fully built keeps the empty notice and footer
                // in the same append as the page rows.
                appendDataList(result)
            },
            endHandler = endHandler
        )
    }
}
