/*
 * Loads the data for a category ranking screen tied to one main category and service type, and
 * folds every response into one immutable UI state flow. Each fetch goes through the inherited
 * request helper. Its success callback parses JSON with Gson and replaces one slice of pageState
 * through update and copy. The three highlight banner fetches and the favorite toggle write into
 * pageState.background with a safe call, so their results are dropped unless fetchBackground has
 * already stored a background. fetchFavoriteCategories also hands a tracking action to collectors
 * through a replayed shared flow.
 */
package com.ixverel.beautyplastic.viewmodel.home

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.removeQueryParameter
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.model.content.category.CategoryAdBackground
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.CategoryRankingTab
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerDoctorItem
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerEventItem
import com.ixverel.beautyplastic.model.content.etc.HighlightBannerTalkItem
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Several fetches return at once when the constructor's mainCategory is null. fetchBackground
 * instead uses its own parameter of the same name, which shadows this property.
 */
class CategoryRankingViewModel(
    val mainCategory: FavoriteCategory?,
    override val serviceType: AppServiceType.Type,
) : DataViewModel(), AppServiceTypeHolder {

    /**
     * Every writer uses update with copy on this flow, so each fetch replaces only its own fields
     * and leaves what other fetches stored.
     */
    private val _uiState = MutableStateFlow(CategoryRankingUiState())
    val uiState: StateFlow<CategoryRankingUiState> = _uiState.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes after the emit still gets the latest tracking
     * action. Each value is a function the collector must invoke; nothing is sent when it is
     * emitted.
     */
    val sendEventTracker = MutableSharedFlow<() -> Unit>(replay = 1)

    /**
     * State is stored, and successHandler runs, only when all of these are present: the category,
     * its name, header, header.image_url, header.is_favorite and a parsed "data" object. If any
     * one is missing, the callback returns without touching state.
     */
    fun fetchBackground(mainCategory: FavoriteCategory?, successHandler: (() -> Unit)? = null) {
        request(
            DataRequestService.api().getUrl("category_advertising/categories/${mainCategory?.id}"),
            successHandler = { r ->
                r.body()?.toJsonObject()?.run {
                    // Both the category and its name must be non-null, or the response is ignored.
                    mainCategory?.let { category ->
                        category.name?.let { name ->
                            val header = getOrNull("header")?.asJsonObject ?: return@request
                            val headerImageUrl = header.getOrNull("image_url")?.asString ?: return@request
                            val headerIsFavorite = header.getOrNull("is_favorite")?.asBoolean ?: return@request
                            // The "data" object is parsed into CategoryAdHospital, and its entries
                            // are mutated in place before it is stored.
                            val hospital = getOrNull("data")
                                ?.let { GsonUtil.dateConvertGson.fromJson(it, CategoryAdHospital::class.java) }
                                ?.run {
                                    // Uri.Builder.appendQueryParameter adds a parameter rather
                                    // than replacing it. That is why the three keys are removed
                                    // before they are appended again with list-specific values.
                                    data.forEach {
                                        // Each hospital entry is labeled with the category's
                                        // display name.
                                        it.category = category.displayName
                                        // Replace the tracking parameters of the impression link for this list
                                        it.impressionScheme = Uri.parse(it.impressionScheme)
                                            .buildUpon()
                                            .removeQueryParameter("log_type")
                                            .removeQueryParameter("tab")
                                            .removeQueryParameter("location")
                                            .appendQueryParameter("log_type", "impression")
                                            .appendQueryParameter("tab", "category_advertising")
                                            .appendQueryParameter("location", "list")
                                            .toString()
                                    }
                                    // Returning this makes run yield the mutated object itself.
                                    // The elvis only triggers when "data" is absent or its parse
                                    // gives null.
                                    return@run this
                                } ?: return@request
                            // A new CategoryAdBackground is built from these four values alone, so
                            // banner lists stored on an earlier background are not copied over.
                            _uiState.update { state ->
                                state.copy(
                                    pageState = state.pageState.copy(
                                        background = CategoryAdBackground(
                                            name,
                                            headerImageUrl,
                                            headerIsFavorite,
                                            hospital,
                                        )
                                    )
                                )
                            }
                            // This runs only after the background is in state, so a caller can
                            // start the banner fetches from here, since they need a non-null
                            // background.
                            successHandler?.invoke()
                        }
                    }
                }
            },
        )
    }

    /**
     * The response's "data" array is mapped lazily to FavoriteCategory. Each item is marked
     * selected when its id equals mainCategory's id. The first selected item becomes the page's
     * mainCategory, or null when none matches, and that result is passed to successHandler.
     */
    fun fetchFavoriteCategories(successHandler: ((FavoriteCategory?) -> Unit)? = null) {
        request(
            DataRequestService.api().getUrl(
                url = "favorite_categories",
                param = ProxyRetrofitQueryMap(
                    hashMapOf(
                        "service" to serviceType.name,
                    )
                )
            ),
            successHandler = { r ->
                val category = JsonParser.parseString(r.body())
                    .asJsonObject
                    .get("data")
                    .asJsonArray.asSequence().map { jsonElement ->
                        val jo = jsonElement.toString()
                        // Because the mapping is a Sequence, firstOrNull stops at the first match,
                        // so later array elements are never parsed or colored.
                        GsonUtil.dateConvertGson.fromJson(jo, FavoriteCategory::class.java)
                            .also { category ->
                                category.isTabSelected = category.id == mainCategory?.id
                                // Both colors are resolved from the application context with the
                                // same resource, whatever the category.
                                category.contentsColor =
                                    ContextCompat.getColor(Global.appContext, R.color.primary_700)
                                category.contentsTextColor =
                                    ContextCompat.getColor(Global.appContext, R.color.primary_700)
                            }
                    }.firstOrNull { it.isTabSelected }
                viewModelScope.launch {
                    // The tracker call is wrapped in a lambda and only runs when a collector of
                    // sendEventTracker invokes it. The category may be null here.
                    sendEventTracker.emit {
                        EventTracker.shared.sendViewRecommendedContents(
                            category,
                            serviceType,
                        )
                    }
                }
                _uiState.update { state ->
                    state.copy(
                        pageState = state.pageState.copy(mainCategory = category)
                    )
                }
                successHandler?.invoke(category)
            }
        )
    }

    /**
     * This needs the constructor's mainCategory. The response must be a top-level JSON array. With
     * no background in state, update writes null back and the list is lost.
     */
    fun fetchHighlightBannerDoctor() {
        val mainCategory = this.mainCategory ?: return
        request(
            DataRequestService.api().getUrl(
                url = "onemindoctors/popular-top3",
                param = ProxyRetrofitQueryMap(
                    hashMapOf(
                        "category_id" to mainCategory.id
                    ).filterNotNull()
                )
            ),
            successHandler = { r ->
                val jsonArray = JsonParser.parseString(r.body()).asJsonArray
                val list = ArrayList<HighlightBannerDoctorItem>(10)
                for (item in jsonArray) {
                    // Each element is turned back into a string so that the shared Gson instance
                    // parses it on its own.
                    val jo = item.toString()
                    // serviceType is mapped by name into the manager package's enum. valueOf
                    // throws IllegalArgumentException if that enum has no constant with the same
                    // name.
                    val model = GsonUtil.dateConvertGson
                        .fromJson(jo, HighlightBannerDoctorItem::class.java)
                        .also { m ->
                            m.appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.valueOf(serviceType.name)
                        }
                    // The list holds every array element in response order; an empty array stores
                    // an empty list.
                    list.add(model)
                }
                _uiState.update { state ->
                    state.copy(
                        pageState = state.pageState.copy(
                            background = state.pageState.background?.copy(highlightBannerDoctor = list)
                        )
                    )
                }
            }
        )
    }

    /**
     * Same flow as fetchHighlightBannerDoctor, but the events endpoint fills highlightBannerEvent.
     */
    fun fetchHighlightBannerEvent() {
        val mainCategory = this.mainCategory ?: return
        request(
            DataRequestService.api().getUrl(
                url = "events/my-region/popular-top3",
                param = ProxyRetrofitQueryMap(
                    hashMapOf(
                        "category_id" to mainCategory.id
                    ).filterNotNull()
                )
            ),
            successHandler = { r ->
                val jsonArray = JsonParser.parseString(r.body()).asJsonArray
                val list = ArrayList<HighlightBannerEventItem>(10)
                for (item in jsonArray) {
                    // Each element is re-serialized and then parsed alone.
                    val jo = item.toString()
                    // This is the same by-name enum mapping as for doctors, with the same
                    // exception risk.
                    val model = GsonUtil.dateConvertGson
                        .fromJson(jo, HighlightBannerEventItem::class.java)
                        .also { m ->
                            m.appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.valueOf(serviceType.name)
                        }
                    // Elements are kept in response order with no filtering.
                    list.add(model)
                }
                _uiState.update { state ->
                    state.copy(
                        pageState = state.pageState.copy(
                            background = state.pageState.background?.copy(highlightBannerEvent = list)
                        )
                    )
                }
            }
        )
    }

    /**
     * Same flow again; the talks endpoint fills highlightBannerTalk, which is dropped when
     * background is null.
     */
    fun fetchHighlightBannerTalk() {
        val mainCategory = this.mainCategory ?: return
        request(
            DataRequestService.api().getUrl(
                url = "talks/popular-top3",
                param = ProxyRetrofitQueryMap(
                    hashMapOf(
                        "category_id" to mainCategory.id
                    ).filterNotNull()
                )
            ),
            successHandler = { r ->
                val jsonArray = JsonParser.parseString(r.body()).asJsonArray
                val list = ArrayList<HighlightBannerTalkItem>(10)
                for (item in jsonArray) {
                    // Each array element is parsed independently from its string form.
                    val jo = item.toString()
                    // The service type is converted by name into the other AppServiceType enum.
                    val model = GsonUtil.dateConvertGson
                        .fromJson(jo, HighlightBannerTalkItem::class.java)
                        .also { m ->
                            m.appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.valueOf(serviceType.name)
                        }
                    // Each parsed talk is appended, so the list size equals the array size.
                    list.add(model)
                }
                _uiState.update { state ->
                    state.copy(
                        pageState = state.pageState.copy(
                            background = state.pageState.background?.copy(highlightBannerTalk = list)
                        )
                    )
                }
            }
        )
    }

    /**
     * This needs no category. The user's region groups come from the "data" array, and the stored
     * regions list is replaced wholesale.
     */
    fun fetchMyRegionInfo() {
        request(
            DataRequestService.api().getUrl("users/region_groups"),
            successHandler = { r ->
                val jsonArray = JsonParser.parseString(r.body()).asJsonObject.get("data").asJsonArray
                val list = ArrayList<Region>(10)
                for (item in jsonArray) {
                    // Each region is re-serialized and parsed alone.
                    val jo = item.toString()
                    // Regions use the same Gson instance as the other models.
                    val model = GsonUtil.dateConvertGson.fromJson(jo, Region::class.java)
                    // Order follows the response array.
                    list.add(model)
                }
                _uiState.update { state ->
                    state.copy(
                        pageState = state.pageState.copy(
                            regions = list
                        )
                    )
                }
            }
        )
    }

    /**
     * The tab list for the main category and service is a top-level JSON array. It replaces
     * tabInfo as a whole, and an empty array clears it.
     */
    fun fetchTabInfo() {
        val mainCategory = this.mainCategory ?: return
        request(
            DataRequestService.api().getUrl(
                url = "home/categories/${mainCategory.id}/tabs",
                param = ProxyRetrofitQueryMap(
                    hashMapOf(
                        "service" to serviceType.name
                    )
                )
            ),
            successHandler = { r ->
                val jsonArray = JsonParser.parseString(r.body()).asJsonArray
                val list = ArrayList<CategoryRankingTab>(10)
                for (item in jsonArray) {
                    // Each tab element is turned into a string before parsing.
                    val jo = item.toString()
                    // Each element becomes one CategoryRankingTab.
                    val model = GsonUtil.dateConvertGson.fromJson(jo, CategoryRankingTab::class.java)
                    // Tabs stay in server order.
                    list.add(model)
                }
                _uiState.update { state ->
                    state.copy(
                        pageState = state.pageState.copy(
                            tabInfo = list
                        )
                    )
                }
            }
        )
    }

    /**
     * The request sends the category's own appServiceType, not this view model's serviceType.
     * Nothing changes locally until the server succeeds. Then favoriteCategoriesChanged is
     * notified and background.isFavorite is set to on, which is skipped when background is null.
     */
    fun toggleFavoriteCategory(on: Boolean) {
        val mainCategory = this.mainCategory ?: return
        request(
            DataRequestService.api().putUrl(
                url = "favorite_categories/${mainCategory.id}",
                params = hashMapOf<String, Any>(
                    "service" to mainCategory.appServiceType.name,
                    "is_favorite" to on,
                )
            ),
            successHandler = {
                AppServiceType.favoriteCategoriesChanged.onNext(AppServiceType.Type.valueOf(mainCategory.appServiceType.name))
                _uiState.update { state ->
                    state.copy(
                        pageState = state.pageState.copy(
                            background = state.pageState.background?.copy(isFavorite = on)
                        )
                    )
                }
            }
        )
    }

    /**
     * Light status bar icons while a background image is shown under the bar, dark ones when
     * there is no background. Does nothing for a context that is not an Activity.
     */
    fun updateStatusBar(context: Context, background: CategoryAdBackground?) {
        // A non-Activity context has no window to adjust, so the method stops here.
        val window = (context as? Activity)?.window ?: return
        // For example, a null background sets isAppearanceLightStatusBars to true, while any
        // loaded background sets it to false.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = background == null
    }
}
