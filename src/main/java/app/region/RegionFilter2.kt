/*
 * Sends the chosen location filters to users/regions. From the request's success callback, it
 * records tracking events and then signals listeners. The companion's subject is shared by all
 * instances. Because a BehaviorSubject replays its latest value, anyone subscribing to observable
 * after a first successful apply receives a Unit at once.
 */
package app.region

import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Applies region filter selections by sending them to the
 * `users/regions` API, and broadcasts changes via an RxJava subject.
 */
class RegionFilter2 {

    companion object {
        private val subject: BehaviorSubject<Unit> = BehaviorSubject.create()
        val observable: Observable<Unit> = subject.asObservable()

        private fun applyRegionSelection(
            selectedFilters: ArrayList<FilterDataV6>,
            selectedValues: List<Any>,
            onComplete: (() -> Unit)?,
            response: Response<*>
        ) {
            // Names come from every filter in selectedFilters, not only the location ones, with a
            // fixed suffix removed. Filters with a null historyName are dropped.
            val historyNames = selectedFilters.mapNotNull {
                it.historyName?.replace(" \uc804\uccb4", "")
            }
            val tracker = EventTracker
            tracker.trackSelectedRegions(historyNames)
            tracker.trackRegionFilter(historyNames, selectedValues.map { it.toString() })
            // Listeners are signalled after tracking and before onComplete. The response body is
            // not read.
            subject.onNext(Unit)
            onComplete?.invoke()
        }
    }

    /**
     * Filters [selectedFilters] to location entries and sends the resulting
     * region IDs to the API as query parameters.
     */
    fun fetchRegions(selectedFilters: ArrayList<FilterDataV6>, onComplete: (() -> Unit)? = null) {
        val locationFilters = selectedFilters.filter { it.key == FilterDataV6.Key.LOCATIONS }
        // Example: filters with key LOCATIONS (value 3) and another key (value 9) give regionIds
        // [3], sent as region_ids[]. An empty selection still sends an empty list.
        val regionIds = locationFilters.map { it.value }
        val queryMap = ProxyRetrofitQueryMap(mapOf("region_ids[]" to regionIds))
        NetworkManager.executeWithSuccess(
            ServerUrlConfig.getApiService().getUrlWithParams("users/regions", queryMap)
        ) { applyRegionSelection(selectedFilters, regionIds, onComplete, it) }
    }
}
