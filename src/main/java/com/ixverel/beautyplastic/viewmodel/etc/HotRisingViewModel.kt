/*
 * Drives a "hot rising" list filtered by category. The secondary constructor reads the service and
 * content_type query values from a scheme, fetchEventSurgeryCategories publishes the category
 * list, and getDataList requests pages for the selected category. State lives in RxJava
 * BehaviorSubjects, so each new observer gets the latest title, category list and selected
 * category. currentCategory must be set before getDataList runs, because its getter reads the
 * subject's current value. Each successful page tags its items with the service type, updates the
 * title when the body has one, and may queue a tracking call on sendEventTracker.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import android.net.Uri
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToBaseUrl
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject

class HotRisingViewModel() : DataListViewModel() {
    var scheme: String = ""
    var serviceType: AppServiceType.Type = AppServiceType.Type.SURGERY
    var contentType: String = ""

    /**
     * When the "service" query value is absent or not an exact AppServiceType.Type name, the type
     * is SURGERY.
     */
    constructor(scheme: String) : this() {
        this.scheme = scheme
        val url = Uri.parse(scheme)

        this.serviceType =
            runCatching { AppServiceType.Type.valueOf(url.getQueryParameter("service") ?: "SURGERY") }.getOrDefault(AppServiceType.Type.SURGERY)
        // contentType forms the categories path; for example "event" gives
        // "events/meta/categories", while an empty value gives "s/meta/categories".
        this.contentType = url.getQueryParameter("content_type") ?: ""
    }

    private val _contentTitle: BehaviorSubject<String> = BehaviorSubject.create()
    val contentTitle = _contentTitle.asObservable()

    private fun setupContent(title: String) {
        // Empty titles are not emitted, so observers keep the last non-empty title.
        if (!title.isNullOrEmpty()) {
            _contentTitle.onNext(title)
        }
    }

    private val _categories: BehaviorSubject<List<FavoriteCategory>> by lazy {
        BehaviorSubject.create<List<FavoriteCategory>>()
    }

    private val _currentCategory: BehaviorSubject<FavoriteCategory> by lazy {
        BehaviorSubject.create<FavoriteCategory>()
    }
    val currentCategoryObservable: Observable<FavoriteCategory> = _currentCategory.asObservable()

    fun clearEventCategories() {
        // Emits an empty list instead of completing, so subscribers stay attached and
        // getCategoryAt returns null for every position.
        _categories.onNext(emptyList())
    }

    fun fetchEventSurgeryCategories() {
        val params = hashMapOf<String, Any>("service" to serviceType.name)

        request(
            DataRequestService.api().getUrl("${contentType}s/meta/categories", params),
            successHandler = {
                try {
                    // Reads the body's "categories" array and converts each element to
                    // FavoriteCategory, dropping any whose id is prepayment_event. A parse error
                    // leaves the previously published list unchanged.
                    val categories = JsonParser.parseString(it.body()).asJsonObject["categories"].asJsonArray.map {
                        val gson = GsonUtil.getDateConvertGson()
                        gson.fromJson(it, FavoriteCategory::class.java)
                    }.filter { it.id != "prepayment_event" }

                    _categories.onNext(categories)
                } catch (error: Exception) {
                }
            }
        )
    }

    /**
     * Carries a tracking call rather than sending it, so the subscriber chooses when to invoke it.
     * As a BehaviorSubject, it hands the latest call to a late subscriber.
     */
    val sendEventTracker: BehaviorSubject<() -> Unit> = BehaviorSubject.create()

    val categories: Observable<List<FavoriteCategory>>
        get() = _categories.asObservable()

    /**
     * Returns null before any list is published or when the position is out of range.
     */
    fun getCategoryAt(position: Int) = _categories.value?.getOrNull(position)

    var currentCategory: FavoriteCategory
        get() = _currentCategory.value
        set(value) {
            _currentCategory.onNext(value)
        }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val baseUrl = if(nextLink.isNullOrEmpty()) this.scheme.schemeToBaseUrl() else this.nextLink

        // A null category id is sent as "0", so the map always holds a category_id entry.
        val params = hashMapOf("category_id" to (currentCategory.id ?: "0")).filterNotNull()
        val proxy = ProxyRetrofitQueryMap(params)
        val call = DataRequestService.api().getUrl(baseUrl, proxy)

        // Captured before the request is made, so the success handler checks the paging state as
        // it was at call time.
        val virtualNext = this.hasNextPage()

        request(
            api = call,
            startHandler = startHandler,
            successHandler = {
                runCallback(successHandler)
                if (!virtualNext && this.dataList.isEmpty()) {
                    // Only a load made with no next page and an empty list queues the view event,
                    // named with the service type and the current category's name.
                    sendEventTracker.onNext {
                        EventTracker.shared.sendViewHotRisingEventList(this.serviceType, this.currentCategory.name)
                    }
                }

                val fixedJson = it.body()
                val items = parseModels(fixedJson)
                (items.find { item -> item is SectionTableHorizontal } as? SectionTableHorizontal)
                    ?.items?.forEach { it.appServiceType = this.serviceType }
                items.forEach { it?.appServiceType = this.serviceType }

                val json = JsonParser.parseString(fixedJson).asJsonObject
                if (json.has("title")) {
                    setupContent(json["title"].asString)
                }

                this.appendDataList(makeSpaceDataList(items, dataList.lastOrNull()))
            },
            failureHandler = { it: Response<String> ->
                NetworkErrorHelper.handleError(it)
                runCallback(failureHandler)
            },
            endHandler = endHandler,
            allowSameRequestDuplication = !this.hasNextPage()
        )
    }
}
