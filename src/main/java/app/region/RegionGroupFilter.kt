/*
 * Sends the location filters to users/region_groups. From the request's success callback, it logs
 * tracking events and notifies listeners. notifyChanged is the single notify path, pushing to both
 * a PublishSubject exposed as observable and a shared flow. It is public, so other code can signal
 * a change without a request. Being a PublishSubject, it delivers only to current subscribers and
 * replays nothing to later ones.
 */
package app.region

import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import retrofit2.Response
import rx.Observable
import rx.subjects.PublishSubject

/**
 * Applies region-group filter selections by sending them to the
 * `users/region_groups` API, and broadcasts changes via an RxJava subject
 * and a shared flow.
 */
class RegionGroupFilter {

    companion object {
        private val subject: PublishSubject<Unit> = PublishSubject.create()
        /**
         * Created with default settings, so it keeps no replay. tryEmit does not suspend, and its
         * result is ignored.
         */
        private val channel: MutableSharedFlow<Unit> = MutableSharedFlow()
        private val stateFlow: SharedFlow<Unit> = channel.asSharedFlow()
        val observable: Observable<Unit> = subject.asObservable()

        fun notifyChanged() {
            val unit = Unit
            subject.onNext(unit)
            channel.tryEmit(unit)
        }

        private fun trackFilterSelection(
            selectedFilters: List<FilterDataV6>,
            selectedValues: List<Any>,
            onComplete: (() -> Unit)?,
            response: Response<*>
        ) {
            // Names are taken from all selectedFilters, including non-location ones, after
            // removing a fixed suffix. Null names are dropped.
            val historyNames = selectedFilters.mapNotNull {
                it.historyName?.replace(" \uc804\uccb4", "")
            }
            val tracker = EventTracker
            tracker.trackSelectedRegions(historyNames)
            tracker.trackRegionFilter(historyNames, selectedValues.map { it.toString() })
            notifyChanged()
            onComplete?.invoke()
        }
    }

    /**
     * Filters [selectedFilters] to location entries and sends the resulting
     * region-group IDs to the API as query parameters.
     */
    fun fetchRegionGroups(selectedFilters: List<FilterDataV6>, onComplete: (() -> Unit)?) {
        // Only LOCATIONS entries are sent. An empty result still issues the request, with an empty
        // region_group_ids[] list.
        val regionGroupIds = selectedFilters
            .filter { it.key == FilterDataV6.Key.LOCATIONS }
            .map { it.value }
        val queryMap = ProxyRetrofitQueryMap(mapOf("region_group_ids[]" to regionGroupIds))
        val call = ServerUrlConfig.getApiService().getUrlWithParams("users/region_groups", queryMap)
        NetworkManager.executeWithSuccess(call) { trackFilterSelection(selectedFilters, regionGroupIds, onComplete, it) }
    }
}
