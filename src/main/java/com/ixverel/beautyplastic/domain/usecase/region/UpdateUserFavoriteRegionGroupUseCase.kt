/*
 * Sends the user's selected location region groups to users/region_groups, then reports them to
 * analytics and notifies subscribers. invoke keeps only filters with the LOCATIONS key and passes
 * their values as region_group_ids[] through putUrl. The tracking and notification run inside the
 * callback given to NetworkManager.request. The static companion subject lets any subscriber learn
 * of changes without holding this instance.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6

import rx.Observable
import rx.subjects.PublishSubject

class UpdateUserFavoriteRegionGroupUseCase {


    fun invoke(
        selectedFilters: List<FilterDataV6>,
        successHandler: (() -> Unit)? = null
    ) {


        val regionGroupIdFilters = selectedFilters.filter { it.key == FilterDataV6.Key.LOCATIONS }
        val regionGroupIds = regionGroupIdFilters.map { it.value }

        val queryMap =
            hashMapOf(
                "region_group_ids[]" to regionGroupIds
            )
        val proxyRetrofitQueryMap = ProxyRetrofitQueryMap(queryMap)


        val call = DataRequestService.api().putUrl(
            "users/region_groups",
            proxyRetrofitQueryMap
        )

        NetworkManager.request(call) {

            // Names are taken from all selected filters, not only the location filters. Entries
            // without a historyName are dropped, and a fixed suffix is removed.
            val regionGroupEnglishNames = selectedFilters
                .map { it.historyName?.replace(" 전체", "") }
                .mapNotNull { it }
            EventTracker.shared.setUserFavoriteLocation(regionGroupEnglishNames)
            EventTracker.shared.setBrazeUserFavoriteLocation(
                regionGroupEnglishNames,
                regionGroupIds.map { it.toString() }
            )
            // Every instance shares this subject, so subscribers hear about updates made from any
            // caller.
            _userFavoriteRegionGroupChanged.onNext(Unit)

            successHandler?.invoke()

        }
    }

    companion object {
        private val _userFavoriteRegionGroupChanged: PublishSubject<Unit> = PublishSubject.create()
        val userFavoriteRegionGroupChanged: Observable<Unit> = _userFavoriteRegionGroupChanged.asObservable()
    }
}
