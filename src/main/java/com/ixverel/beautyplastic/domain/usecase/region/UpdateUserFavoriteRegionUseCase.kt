/*
 * Sends the location entries of a filter selection to the server as the user's favorite regions.
 * On success it reports the region names and ids to event tracking, then signals subscribers
 * through a shared subject before calling the caller's handler.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import rx.subjects.BehaviorSubject

class UpdateUserFavoriteRegionUseCase {
    operator fun invoke(selectedFilters: ArrayList<FilterDataV6>, successHandler: (() -> Unit)? = null) {
        // Only filters whose key is LOCATIONS supply ids; if none match, an empty id list is still
        // sent.
        val selectedRegionIds = selectedFilters
            .filter { it.key == FilterDataV6.Key.LOCATIONS }
            .map { it.value }

        val param = HashMap<String, List<*>>().apply {
            // The bracketed key names an array parameter holding every selected region id.
            put("region_ids[]", selectedRegionIds)
        }
        val queryMap = ProxyRetrofitQueryMap(param)

        NetworkManager.request(
            DataRequestService.api().putUrl("users/regions", queryMap),
            successHandler = {
                val regionNames = selectedFilters.map { it.historyName?.replace(" 전체", "") }.mapNotNull { it }
                EventTracker.shared.setUserFavoriteLocation(regionNames)
                EventTracker.shared.setBrazeUserFavoriteLocation(regionNames, selectedRegionIds.map { it.toString() })

                _userFavoriteRegionChanged.onNext(Unit)
                successHandler?.invoke()
            }
        )
    }

    companion object {
        /**
         * BehaviorSubject replays the latest Unit to new subscribers, so an observer attached
         * after an update still sees that a change happened; it only emits after a successful
         * request.
         */
        internal val _userFavoriteRegionChanged = BehaviorSubject.create<Unit>()
        val userFavoriteRegionChanged = _userFavoriteRegionChanged.asObservable()
    }
}
