/*
 * Picks a service type from the app's current one and publishes the search-recommendation web URL
 * built for it. Callers run fetchTestingWebUrl, then read the URL from recommendSearchWebUrl.
 */
package com.ixverel.beautyplastic.viewmodel.search

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.helper.WebUrlHelper
import com.ixverel.beautyplastic.viewmodel.ViewModel
import rx.Observable
import rx.subjects.BehaviorSubject

class RecommendSearchViewModel : ViewModel() {

    /**
     * This is a BehaviorSubject, so a subscriber that arrives after fetchTestingWebUrl still
     * receives the latest URL.
     */
    private val _recommendSearchWebUrl = BehaviorSubject.create<String>()
    fun fetchTestingWebUrl() {
        val currentServiceType = AppServiceType.currentServiceType.value as AppServiceType.Type?
        val serviceTypeOrDefault = when (currentServiceType) {
            AppServiceType.Type.TREATMENTS -> AppServiceType.Type.TREATMENTS
            AppServiceType.Type.MY_REGION -> AppServiceType.Type.TREATMENTS
            AppServiceType.Type.SURGERY -> AppServiceType.Type.SURGERY
            else -> AppServiceType.Type.SURGERY
        }
        _recommendSearchWebUrl.onNext(WebUrlHelper.searchRecommend(serviceTypeOrDefault))
    }

    val recommendSearchWebUrl: Observable<String>
        get() {
            return _recommendSearchWebUrl.asObservable()
        }
}
