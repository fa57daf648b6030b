/*
 * Loads a ranking detail list for one category in two stages: a header request whose result is
 * kept in the view model, then paged ranking event requests that append parsed models to the list.
 * The header is fetched only while unset, and the ranking fetch runs from the header request's end
 * handler, so it does not depend on the header parsing. Ranking pages get the header prepended
 * once, their section headers restyled and every model tagged as a treatment. The header title
 * also feeds the impression navigation snapshot.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.GarneRaDetailHeader
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ImpressionInjectionConfig
import impressions.SectionStrategy
import resources.AppColors
import retrofit2.Response

class GarneRaDetailViewModel(val rankingCategory: Category? = null) : DataListViewModel() {
    private var header: GarneRaDetailHeader? = null

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Without a category id nothing is requested and none of the handlers run.
        val id = rankingCategory?.id ?: return
        // Only a load with no header yet fetches it; later loads, such as next pages, go straight
        // to the rankings.
        if (header == null) {
            // the rankings are requested once the header request has ended
            request(
                ServerUrlConfig.apiService.getUrl("treatment_event_rankings/$id"),
                null,
                { onHeaderLoaded(this, it) },
                null,
                Runnable { fetchRankings(startHandler, successHandler, failureHandler, endHandler) }
            )
        } else {
            fetchRankings(startHandler, successHandler, failureHandler, endHandler)
        }
    }

    override fun defaultConfig(): ImpressionInjectionConfig {
        // An unset header puts an empty category value in the snapshot.
        val space = UblNavigation.PREPAYMENT_EVENT_RANKING_DETAIL.snapshot(
            mapOf("category" to (header?.title ?: ""))
        )
        return ImpressionInjectionConfig(SectionStrategy.HeaderTitleStrategy(), defaultNavigation = space)
    }

    private fun fetchRankings(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val id = rankingCategory?.id ?: return
        // While a next-page link exists that link is requested; otherwise the category's first
        // page of events is requested.
        val req = if (hasNextPage()) {
            ServerUrlConfig.apiService.getUrl(nextPageLink.orEmpty())
        } else {
            ServerUrlConfig.apiService.getUrl("treatment_event_rankings/$id/events")
        }
        // The loading indicator is shown only for the first page, not while paging.
        request(
            req, startHandler,
            { onRankingsLoaded(successHandler, this, it) },
            { onRankingsFailed(this, failureHandler, it) },
            endHandler,
            showLoading = !hasNextPage()
        )
    }

    private fun applyRankingData(body: String) {
        val dataList = arrayListOf<Model?>()
        // The header and its separator are prepended only when a header is set and the list holds
        // no header, so paging does not repeat them.
        if (header != null && items.none { it is GarneRaDetailHeader }) {
            dataList.add(header)
            dataList.add(SeparatorLine(16))
        }
        val parsed = parseJson(body)
        // Only SectionHeader models get the ranking point colour and skin-treatment point type;
        // other parsed models pass through unchanged.
        val sections = parsed.mapNotNull { it as? SectionHeader }
        sections.forEach { s ->
            s.titlePointColor = AppColors.rankingPoint
            s.sectionHeaderPointType = SectionHeader.SectionHeaderPointType.SKIN_TREATMENT
        }
        dataList.addAll(parsed)
        dataList.forEach { it?.appServiceType = AppServiceType.Type.TREATMENTS }
        appendData(makeSpaceDataList(dataList, items.lastOrNull()))

        // placeholder while the list holds nothing but the header and its separator
        if (items.all { it is GarneRaDetailHeader || it is SeparatorLine }) {
            // all() is also true on an empty list, so a first page with no header and no models
            // still gets this placeholder.
            addModel(
                Empty(
                    null,
                    "grey_400",
                    "랭킹을 준비하고 있어요.\n조금만 기다려주세요!",
                    viewHeight = 300
                ).apply {
                    type = "empty.cell"
                }
            )
        }
    }

    companion object {
        private fun onRankingsLoaded(loadSuccess: Runnable?, vm: GarneRaDetailViewModel, it: Response<*>) {
            // The success handler runs before the body is parsed into the list.
            loadSuccess?.run()
            vm.applyRankingData(it.body() as String)
        }

        private fun onRankingsFailed(vm: GarneRaDetailViewModel, loadFailed: Runnable?, it: Response<*>) {
            NetworkErrorHandler.handleResponseError(it, null)
            vm.runCallback(loadFailed)
        }

        private fun onHeaderLoaded(vm: GarneRaDetailViewModel, it: Response<*>) {
            try {
                val response = it.body() as String
                // A missing or non-object data field throws here and is caught below, so the
                // header stays unset and no tracking happens.
                val detail = JsonParser.parseString(response).asJsonObject
                val obj = detail["data"].asJsonObject
                vm.header = GsonUtils.getGson().fromJson(obj, GarneRaDetailHeader::class.java)
                // Tracking runs only after a header was parsed, with empty strings standing in for
                // absent names.
                EventTracker.instance.trackRankingDetail(vm.header?.categoryName ?: "", vm.header?.title ?: "")
            } catch (e: Exception) {
                // an unreadable header leaves the header unset
            }
        }
    }
}
