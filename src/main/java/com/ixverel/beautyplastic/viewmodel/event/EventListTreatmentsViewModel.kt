/*
 * Loads paged lists of treatment events for one category and filter set, and reports the current
 * tab state to EventTracker. Assigning currentCategory or selectedFilters calls the base class's
 * refresh(). getDataList cancels any earlier call and builds query params from the event activity,
 * the selected filters and the base filters. It then picks an endpoint from the next link or the
 * category, and appends the parsed rows. When the list is still empty and there was no next page,
 * it pushes a tracking closure into sendEventTracker, unless sendableAmplitudeEvent has been
 * cleared.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import rx.subjects.BehaviorSubject
import kotlin.properties.Delegates

class EventListTreatmentsViewModel(
    eventCategory: FavoriteCategory? = null,
    private val baseFilters: List<FilterDataV6> = listOf(),
    private val regionName: String? = null,
    private val eventActivity: String? = null
) : DataListViewModel() {

    /**
     * Holds the last request so the next load can cancel it before starting another.
     */
    private var api : Call<String>? = null

    /**
     * Every assignment calls refresh(), even the same value; filters already in selectedFilters
     * are not re-mapped for the new category.
     */
    var currentCategory: FavoriteCategory? by Delegates.observable(eventCategory) { _, _, _ ->
        refresh()
    }

    var selectedFilters: List<FilterDataV6> = listOf()
        set(value) {
            // Mapping reads currentCategory at assignment time, so the category should be set
            // before the filters.
            val mappedValue = mapUpdateFilters(value)
            field = mappedValue
            refresh()
        }

    private fun mapUpdateFilters(selectedFilters: List<FilterDataV6>): List<FilterDataV6> {
        // Prepayment categories drop the regular SORT and EXHIBITIONS keys and other categories
        // drop the prepayment variants, so only one family reaches the request.
        return if (currentCategory?.isPrepaymentEventCategory == true) {
            selectedFilters.filterNot { it.key == FilterDataV6.Key.SORT || it.key == FilterDataV6.Key.EXHIBITIONS }
        } else {
            selectedFilters.filterNot { it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT || it.key == FilterDataV6.Key.PREPAYMENT_EXHIBITIONS }
        }
    }

    /**
     * Clearing this skips tracking for one response; each successful response sets it back to
     * true.
     */
    var sendableAmplitudeEvent : Boolean = true
    /**
     * A BehaviorSubject replays the latest closure, so a subscriber that arrives late still gets
     * the most recent tracking call.
     */
    val sendEventTracker : BehaviorSubject<() -> Unit> = BehaviorSubject.create()

    fun sendMainEventTab(){
        // Without a category nothing is sent.
        val category = currentCategory ?: return
        val exhibitions = (
                if(category.isPrepaymentEventCategory){
                    selectedFilters.filter { it.key == FilterDataV6.Key.PREPAYMENT_EXHIBITIONS }.map { it.historyName ?: "" }
                }else{
                    selectedFilters.filter { it.key == FilterDataV6.Key.EXHIBITIONS }.map { it.historyName ?: "" }
                }
                )
        // Takes the first sort of either family; if there is none, it sends an empty string.
        val sort = selectedFilters.firstOrNull { it.key == FilterDataV6.Key.SORT || it.key == FilterDataV6.Key.PREPAYMENT_EVENT_SORT }?.historyName ?: ""
        val hiddenSearch = selectedFilters.filter { it.key == FilterDataV6.Key.LOCATIONS }.map { it.historyName ?: "" }
        val beautyProblem = selectedFilters.filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }.map { it.historyName ?: "" }
        // A non-empty regionName tags the event with the MY_REGION tab title.
        val categoryName = if (!regionName.isNullOrEmpty()) AppServiceType.Type.MY_REGION.tabTitle else null

        // The location comes from the fixed baseFilters, not from the user's selections.
        val locationV2 = baseFilters.firstOrNull { it.key == FilterDataV6.Key.LOCATIONS }?.value?.toString()

        EventTracker.shared.sendMainEventTab(
            AppServiceType.Type.TREATMENTS,
            category,
            exhibitions,
            category.isPrepaymentEventCategory,
            sort,
            hiddenSearch,
            beautyProblem,
            categoryName,
            regionName,
            locationV2
        )
    }

    override fun getDataList(startHandler : Runnable?, successHandler : Runnable?, failureHandler : Runnable?, endHandler : Runnable?) {
        api?.run {
            cancelRequest(this)
        }

        // Map plus lets later entries win, so selected filters override service and
        // event_activity, and base filters override both; a base LOCATIONS entry of "0" is left
        // out.
        val params = hashMapOf(
            "service" to "TREATMENTS",
            "event_activity" to eventActivity
        ) + selectedFilters.toParams() + baseFilters.filterNot { it.key == FilterDataV6.Key.LOCATIONS && it.value == "0" }.toParams()

        // Non-prepayment categories don't send the prepayment-only filter params
        val prePaymentParams = when (currentCategory?.isPrepaymentEventCategory) {
            // Only an explicit false removes these keys; a null category or flag keeps every
            // param.
            false -> {
                params.filterNot {
                    listOf(
                        FilterDataV6.Key.OPERATING_TIME.fieldName,
                        FilterDataV6.Key.FEATURE.fieldName,
                        FilterDataV6.Key.PREPAYMENT_EVENT_BODY_PARTS.fieldName
                    ).contains(it.key)
                }
            }
            else -> {
                params
            }
        }

        val params2 = ProxyRetrofitQueryMap(prePaymentParams.filterNotNull())
        val endPointUrl =
            when {
                // A next link from the previous page takes precedence over the category, so later
                // pages follow the server's link.
                !nextLink.isNullOrEmpty()               -> DataRequestService.api().getUrl(nextLink, params2)
                currentCategory?.isPrepaymentEventCategory == true -> DataRequestService.api().getUrl("prepayment_events/categories/0", params2)
                // The category id "-1" uses the general events endpoint instead of a category
                // path.
                currentCategory?.id == "-1"             -> DataRequestService.api().getUrl("events", params2)
                else                                    -> DataRequestService.api().getUrl("events/categories/" + (currentCategory?.id ?: null), params2)
            }

        // Checked before sending, so the callbacks see the paging state from request time.
        val hasNextPage = hasNextPage()
        api = request(endPointUrl, startHandler, { response ->
            runCallback(successHandler)
            // Tracking is queued only when no next page existed and no rows were loaded yet.
            if(!hasNextPage && dataList.isEmpty()){
                if(sendableAmplitudeEvent){
                    sendEventTracker.onNext {
                        EventTracker.shared.sendEventMainCategoryFilterSelect(
                            AppServiceType.Type.TREATMENTS,
                            currentCategory?.name)
                        sendMainEventTab()
                    }
                }
            }
            sendableAmplitudeEvent = true
            // This local shadows the property and holds only the new page's rows.
            val dataList = parseModels(response.body())

            var sectionHeader: SectionHeader?
            for (data in dataList) {
                // Only SectionHeader rows that have a scheme get a trailing label.
                sectionHeader = data as? SectionHeader ?: continue
                if (sectionHeader.scheme.isNullOrEmpty()) {
                    continue
                }
                if (sectionHeader.totalCount != null) {
                    // A count of 0 shows only the show_all text, and a positive count adds it in
                    // parentheses, formatted by toNumFormat.
                    sectionHeader.subText =
                        if (sectionHeader.totalCount!! > 0) String.format("%s(%s)",
                            Global.getInstance().getString(R.string.show_all),
                            StringUtil.toNumFormat(sectionHeader.totalCount!!)) else Global.getInstance()
                            .getString(R.string.show_all)
                } else {
                    // With no count, an arrow icon is shown instead of text.
                    sectionHeader.subImage = R.drawable.ic_arrow_right_sm
                }
            }
            appendDataList(makeSpaceDataList(dataList))
            updateTotalCount(response.body())
        }, { response ->
            runCallback(failureHandler)
            NetworkErrorHelper.handleError(response, null)
        }, endHandler, false, !hasNextPage())
    }

    fun getSubCategoriesEventActivity(): String? {
        // Only region_home_main_popular maps to a sub-category activity; any other value gives
        // null.
        return if(eventActivity == "region_home_main_popular"){
            "region_home_list"
        }else{
            null
        }
    }
}
