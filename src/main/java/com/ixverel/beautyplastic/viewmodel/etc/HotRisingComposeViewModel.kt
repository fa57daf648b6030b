/*
 * Loads a paged content list for a scheme-derived URL, filtered by the selected category, and
 * loads that category list for the current service type. The secondary constructor takes the
 * service type and content type from the scheme's query. fetchCategories publishes a UiState whose
 * currentCategory is the first category kept. While observeUiState runs, each published state with
 * a category goes to UiStateCollector. onLoadCallbacks reads the category from uiState when it
 * builds the query, and the parsed items are stamped with the service type before they are
 * appended.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import app.ui.CollectionUtils
import com.ixverel.beautyplastic.extension.replaceSchemeWithHost
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.AppServiceType.Type
import com.ixverel.beautyplastic.manager.ServiceTypeProvider
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import retrofit2.Response
import java.lang.Exception

class HotRisingComposeViewModel(
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    serviceType: Type = Type.SURGERY
) : DataListViewModel(customBinders), ServiceTypeProvider {
    var scheme: String = ""
    /**
     * Path prefix for the categories request: "event" yields "events/meta/categories".
     */
    var contentType = ""

    /**
     * Sent as "service" when categories are fetched, and copied onto every model loaded by
     * handleContentResponse.
     */
    private var currentServiceType: Type = Type.SURGERY

    override fun getServiceType(): Type = currentServiceType

    val selectedModel = MutableStateFlow<Model?>(null)

    private val _uiState = MutableStateFlow(UiState())
    /**
     * updateTitle sets contentTitle on the current instance in place, so that change causes no new
     * emission.
     */
    var uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * This runs before a secondary constructor body, so the scheme's "service" value replaces this
     * default.
     */
    init {
        this.currentServiceType = serviceType
    }

    constructor(customBinders: List<ModelBinder<out Model>>, scheme: String) : this(
        customBinders
    ) {
        this.scheme = scheme
        val uri = Uri.parse(scheme)
        // A missing "service", or one that is not an exact Type name, falls back to SURGERY.
        this.currentServiceType = runCatching { Type.valueOf(uri.getQueryParameter("service") ?: "SURGERY") }.getOrDefault(Type.SURGERY)
        this.contentType = uri.getQueryParameter("content_type") ?: ""
    }

    override fun onLoadCallbacks(
        onStart: Runnable?,
        onSuccess: Runnable?,
        onError: Runnable?,
        finalCall: Runnable?
    ) {
        // The first page comes from the converted scheme, and later pages come from nextPageLink.
        val url = if (this.nextPageLink.isNullOrEmpty()) scheme.replaceSchemeWithHost()
            .toString() else this.nextPageLink.toString()

        // With no category selected, "0" is sent as category_id.
        val categoryId = uiState.value.currentCategory?.id ?: "0"
        val params: MutableMap<String, String?> = hashMapOf<String, String?>(
            "category_id" to categoryId
        )

        val queryMap = ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(params))
        val call = ApiFactory.apiService.getUrlWithParams(url, queryMap)

        hasNextPage()
        // A loading indicator is shown and the failure toast is suppressed.
        request(
            call,
            onStart,
            { response -> this.handleContentResponse(onSuccess, response) },
            { response -> this.handleContentError(onError, response) },
            finalCall,
            showLoading = true,
            showFailureToast = false
        )
    }

    fun clearCategories() {
        // currentCategory is kept, so if one is set this differing state still passes
        // observeUiState's filter.
        val newState = uiState.value.copy(categories = emptyList())
        publishUiState(newState)
    }

    fun fetchCategories() {
        val params: MutableMap<String, String?> = hashMapOf<String, String?>(
            "service" to currentServiceType.name
        )
        request(
            ApiFactory.apiService.getUrlWithParams(contentType + "s/meta/categories", ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(params))),
            successHandler = { response -> this.handleCategoriesResponse(response) }
        )
    }

    fun observeUiState() {
        viewModelScope.launch {
            // StateFlow hands new collectors its current value, and each call launches one more
            // collector.
            _uiState
                .filter { it.currentCategory != null } // Chỉ xử lý khi có category
                .collect(UiStateCollector(this@HotRisingComposeViewModel))
        }
    }

    fun getCategoryAt(position: Int): FavoriteCategory? {
        // An out-of-range position gives null.
        return _uiState.value.categories.getOrNull(position)
    }

    fun publishUiState(newUiState: UiState) {
        _uiState.value = newUiState
    }

    private fun updateTitle(newTitle: String?) {
        // A null or empty title keeps the previous one.
        if (newTitle.isNullOrEmpty()) return
        uiState.value.contentTitle = newTitle
    }

    private fun handleCategoriesResponse(response: Response<*>) {
        // A body that is not an object, or one without a "categories" array, ends in the empty
        // catch and leaves the state unchanged.
        try {
            val json = JsonParser.parseString(response.body() as String?)
            val categories = json.asJsonObject.get("categories").asJsonArray
            val list = ArrayList<FavoriteCategory?>()
            for (category in categories) {
                val favoriteCategory = GsonUtils.gson.fromJson(
                    category,
                    FavoriteCategory::class.java
                )
                list.add(favoriteCategory)
            }

            // Entries with id "prepayment_event" are dropped. If nothing remains, currentCategory
            // becomes null and observeUiState ignores the state.
            val adapter = mutableListOf<FavoriteCategory>()
            for (category in list) {
                if (category!!.id.equals("prepayment_event")) {
                    continue
                }
                adapter.add(category)
            }

            publishUiState(
                uiState.value.copy(
                    categories = adapter,
                    currentCategory = adapter.firstOrNull()
                )
            )
        } catch (e: Exception) {
        }
    }

    private fun handleContentResponse(onSuccess: Runnable?, response: Response<*>) {
        // onSuccess runs before the body is parsed.
        this.runCallback(onSuccess)
        val body = response.body() as String?
        val list: List<Model?> = this.parseJson(body)

        // Items nested in the first horizontal section table are not top-level entries, so they
        // are stamped separately.
        val sectionTable =
            list.filterIsInstance<SectionTableHorizontal>()
                .firstOrNull()
        sectionTable?.items?.forEach { item ->
            item.appServiceType = this.currentServiceType
        }

        list.forEach { model ->
            model?.appServiceType = this.currentServiceType
        }
        // The body is parsed again here only to read an optional "title".
        val ele = JsonParser.parseString(body)
        if (ele.asJsonObject.has("title")) {
            val name = ele.asJsonObject.get("title").asString
            updateTitle(name)
        }

        this.appendData(this.makeSpaceDataList(list, this.items.lastOrNull()))
    }

    private fun handleContentError(onError: Runnable?, response: Response<*>) {
        NetworkErrorHandler.handleResponseError(response)
        this.runCallback(onError)
    }

    /**
     * Equality covers all three fields, so a copy that differs in any of them emits.
     */
    data class UiState(
        var contentTitle: String = "",
        var categories: List<FavoriteCategory> = emptyList(),
        var currentCategory: FavoriteCategory? = null
    )
}
