/*
 * Loads the paged surgery event list for one category. Query parameters come from the fixed
 * service, the event activity, the user-selected filters and the base filters. Reassigning the
 * category or the selected filters reloads the list. getDataList picks the URL, cancels any
 * earlier request, and appends each page of results. On the first successful load it emits a
 * tracking action instead of running it.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import kotlin.properties.Delegates

import retrofit2.Call

import rx.subjects.BehaviorSubject

class EventListSurgeryViewModel(
    eventCategory : FavoriteCategory? = null,
    private val baseFilters : List<FilterDataV6> = emptyList(),
    private val regionName : String? = null,
    private val eventActivity : String? = null
) : DataListViewModel() {

  /**
   * Delegates.observable runs refresh() on every assignment, even when the new value equals the
   * old one.
   */
  var currentCategory : FavoriteCategory? by Delegates.observable(eventCategory) { _, _, _ ->
    refresh()
  }
  /**
   * Keeps the in-flight call so the next getDataList can cancel it before starting another.
   */
  private var api : Call<String>? = null

  var selectedFilters : List<FilterDataV6> by Delegates.observable(emptyList()) { _, _, _ ->
    refresh(Runnable { })
  }

  /**
   * Setting this to false suppresses tracking for one successful load only, because every success
   * sets it back to true.
   */
  var sendableAmplitudeEvent : Boolean =true
  /**
   * Subscribers receive the tracking calls as lambdas and decide when to invoke them.
   */
  val sendEventTracker : BehaviorSubject<() -> Unit> = BehaviorSubject.create()

  /**
   * Map plus lets the right side win on duplicate keys, so base filters override selected filters,
   * which override service and event_activity.
   */
  private fun getQueryParams() : Map<String, Any> {
    val queryParams = hashMapOf<String, Any?>(
        "service" to "SURGERY",
        "event_activity" to eventActivity
    ) + selectedFilters.toParams()

    // 지역 필터 중 값이 "0" 인 항목은 제외
    val finalBaseFilters = baseFilters.filterNot {
      it.key == FilterDataV6.Key.LOCATIONS && it.value == "0"
    }

    return (queryParams + finalBaseFilters.toParams()).filterNotNull()
  }
  /**
   * Does nothing when no category is set. Missing history names become "". regionId can still be a
   * "0" location, because this uses the unfiltered baseFilters.
   */
  internal fun sendMainEventTab() {
    val category = currentCategory ?: return
    EventTracker.shared.sendMainEventTab(
        service = AppServiceType.Type.SURGERY,
        category = category,
        exhibitions = selectedFilters.filter { it.key == FilterDataV6.Key.EXHIBITIONS }.map { it.historyName ?: "" },
        sorting = selectedFilters.firstOrNull { it.key == FilterDataV6.Key.SORT }?.historyName ?: "",
        locations = selectedFilters.filter { it.key == FilterDataV6.Key.LOCATIONS }.map { it.historyName ?: "" },
        beautyProblems = selectedFilters.filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }.map { it.historyName ?: "" },
        surgeryType = if (regionName.isNullOrEmpty()) null else AppServiceType.Type.MY_REGION.tabTitle,
        surgeryRegionName = regionName,
        regionId = baseFilters.firstOrNull { it.key == FilterDataV6.Key.LOCATIONS }?.value?.toString()
    )
  }

  override fun getDataList(startHandler : Runnable?, successHandler : Runnable?, failureHandler : Runnable?, endHandler : Runnable?) {
    // Cancelling first keeps a stale response from appending its page to a newer list.
    api?.let { cancelRequest(it) }

    val queryParams = ProxyRetrofitQueryMap(getQueryParams())
    // A non-empty nextLink means a following page is being fetched, with the same query
    // parameters.
    val request = if (nextLink?.isNotEmpty() == true) {
      DataRequestService.api().getUrl(nextLink!!, queryParams)
    } else {
      // -1 이 아니면 하위 카테고리로 간주
      if (currentCategory?.id == "-1") {
        DataRequestService.api().getUrl("events", queryParams)
      } else {
        DataRequestService.api().getUrl("events/categories/${currentCategory?.id}", queryParams)
      }
    }
    // This is read before the request, so together with an empty list it marks the first page of a
    // fresh load.
    val previousHasNextPage = hasNextPage()
    // On success the callback runs first, then the tracking check runs against the list before
    // this page is appended.
    api = request(
        api = request,
        startHandler = startHandler,
        successHandler = {
          runCallback(successHandler)

      if (!previousHasNextPage && dataList.isEmpty() && sendableAmplitudeEvent) {
          sendEventTracker.onNext {
          EventTracker.shared.sendEventMainCategoryFilterSelect(
              AppServiceType.Type.SURGERY,
              currentCategory?.name)
          sendMainEventTab()
        }
      }
          sendableAmplitudeEvent = true
          appendDataList(makeSpaceDataList(parseModels(it.body())))
          updateTotalCount(it.body())
        },
        failureHandler = {
          runCallback(failureHandler)
          NetworkErrorHelper.handleError(it, null)
        },
        endHandler = endHandler,
        allowSameRequestDuplication = false,
        showLoading = !hasNextPage()
    )
  }

  /**
   * Returns "region_home_list" only for "region_home_main_popular" and null for any other value.
   */
  fun getSubCategoriesEventActivity() : String? {
    return if (eventActivity == "region_home_main_popular")"region_home_list" else null

  }
}
