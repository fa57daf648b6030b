/*
 * Fetches treatment categories once into a shared subject, then loads paged event-ask-memo items
 * for the selected category, with that category's selected filters sent as query parameters. Every
 * assignment to currentCategory or selectedFilters calls refresh(), so the category and filter
 * setters below drive reloading. The category list lives in the companion object, so all instances
 * share it until clear() empties it.
 */
package com.ixverel.beautyplastic.viewmodel.event

import android.util.Log
import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates
import retrofit2.Call
import rx.Observable
import rx.subjects.BehaviorSubject

class EventAskMemoListTreatmentsViewModel: DataListViewModel() {
    companion object {
        /**
         * Being in the companion, the cached list outlives any single view model, so a later
         * fetchFavoriteCategories can reuse it without a request.
         */
        private val _eventAskMemoCategories: BehaviorSubject<List<FavoriteCategory>> by lazy {
            BehaviorSubject.create()
        }
    }
    /**
     * Holds the in-flight list request so the next getDataList call can cancel it before starting
     * another.
     */
    private var api: Call<String>? = null

    fun getEventAskMemoCategories(): Observable<List<FavoriteCategory>> = _eventAskMemoCategories.asObservable()

    /**
     * The observer ignores old and new values, so even assigning the same category calls
     * refresh().
     */
    var currentCategory: FavoriteCategory? by Delegates.observable(null) { _, _, _ ->
        refresh()
    }
    var selectedFilters: List<FilterDataV6> by Delegates.observable(listOf()) { _, _, _ ->
        refresh()
    }

    fun fetchFavoriteCategories() {
        // The hasValue check guards the case where the subject has not emitted yet; a cached
        // non-empty list only selects its first entry and skips the request.
        val data = if (_eventAskMemoCategories.hasValue()) _eventAskMemoCategories.value else listOf()
        if (data.isNotEmpty()) {
            currentCategory = data.firstOrNull()
            return
        }
        val params: HashMap<String, Any> = hashMapOf("service" to "TREATMENTS")
        request(
            DataRequestService.api().getUrl("event_ask_memo/meta/categories", params),
            successHandler = {
                try {
                    val response = JsonParser.parseString(it.body()).asJsonObject
                    _eventAskMemoCategories.onNext(response.get("categories").asJsonArray.map {
                        // Each array element is turned back into a string and parsed with the
                        // date-converting Gson instance.
                        GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java)
                    })
                    // Assigning here triggers refresh(); if parsing throws, the error is only
                    // logged and the subject and category stay as they were.
                    currentCategory = _eventAskMemoCategories.value.firstOrNull()
                } catch (e: Exception) {
                    Log.e("EventAskMemoTreatments", "Failed to parse categories", e)
                }
            }
        )
    }

    private fun applyContentMoreBackground(dataList: List<Model>): List<Model> {
        // Only the first ContentMore item in the list gets the white background; the same list is
        // returned.
        dataList.firstOrNull { it is ContentMore }?.let { it as ContentMore }?.let {
            it.backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.white)
        }
        return dataList
    }

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // With no current category nothing is requested, and none of the handlers run.
        currentCategory?.let { category ->
            // Cancel the previous request if any:
            api?.let { cancelRequest(it) }

            val params: HashMap<String, Any?> = hashMapOf("service" to "TREATMENTS")
            val filterParams = filterSelectedValueByCategoryId().toParams()
            // In map addition the right side wins, so a filter parameter keyed "service" would
            // replace "TREATMENTS".
            val finalParams = (params + filterParams).filterNotNull()
            val queryMap = ProxyRetrofitQueryMap(finalParams)

            // A non-empty nextLink takes precedence for paging; otherwise the category id builds
            // the path, unless the category has a scheme.
            val url = if (!nextLink.isNullOrEmpty()) {
                DataRequestService.api().getUrl(nextLink!!, queryMap)
            } else if (category.scheme.isNullOrEmpty()) {
                DataRequestService.api().getUrl("event_ask_memo/categories/${category.id}", queryMap)
            } else {
                DataRequestService.api().getUrl(category.scheme?.schemeToUrlPath(), queryMap)
            }

            // Success runs the caller's callback before the parsed models are appended.
            api = request(
                url,
                startHandler,
                successHandler = {
                    runCallback(successHandler)
                    val dataListLocal = parseModels(it.body())
                    appendDataList(applyContentMoreBackground(dataListLocal))
                },
                failureHandler = {
                    NetworkErrorHelper.handleError(it)
                    runCallback(failureHandler)
                },
                endHandler,
                allowSameRequestDuplication = false,
                showLoading = !hasNextPage()
            )
        }
    }

    fun clear() {
        _eventAskMemoCategories.onNext(listOf())
        currentCategory = null
        selectedFilters = listOf()
    }

    fun updateCurrentCategory(position: Int) {
        // A position outside the list gives a null category, which still calls refresh().
        currentCategory = _eventAskMemoCategories.value.getOrNull(position)
    }

    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        // Returning early on an equal list avoids a needless refresh().
        if (selectedFilters == newSelectedFilters) return

        // Only filters of the current category are replaced: with [A(cat1), B(cat2)] selected,
        // cat1 current and [C] passed in, the result is [B, C].
        val unSelectedFilters = selectedFilters.filterNot { it.matchesCategory(currentCategory) }

        this.selectedFilters = unSelectedFilters + newSelectedFilters
    }

    // Filter selected value with categoryId
    fun filterSelectedValueByCategoryId(): List<FilterDataV6> = selectedFilters.filter { it.matchesCategory(currentCategory) }

    fun getFilters(): List<FilterType> {
        return listOf(
            FilterType.Sort(listOf(
                FilterType.Sort.Type.POPULAR,
                FilterType.Sort.Type.RECENT,
                FilterType.Sort.Type.MAX_SCORE,
                FilterType.Sort.Type.MIN_SCORE
            )),
            FilterType.Locations(),
            FilterType.Price(),
            FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.REVIEW,
                currentCategory?.let {
                    // An id of "0" is sent as null, so the body-parts filter gets no category id.
                    if (it.id != "0") { it.id } else null
                }
            )
        )
    }
}
