/*
 * Builds a category ranking page by fetching a header background and a ranked list separately,
 * then merging them into the shared data list. getDataList starts both fetches, and each one
 * publishes to its own BehaviorSubject. setupViewTrigger combines the two subjects, so the list is
 * first built once both have a value and rebuilt whenever either emits again. The ranked list
 * needs a second request, keyed by the id found in the category meta list.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.domain.usecase.categoryhome.ContentsViewUseCase
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.CategoryAdBackground
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import rx.Observable
import rx.subjects.BehaviorSubject

class CategoryRankingListTreatmentsViewModel(
    private val currentCategory: FavoriteCategory
) : DataListViewModel() {

    /**
     * Holds the latest header; because it is a BehaviorSubject, a subscriber that arrives after
     * the response still receives it.
     */
    private val backgroundChanged by lazy { BehaviorSubject.create<CategoryAdBackground>() }
    private val categoryHomeList by lazy { BehaviorSubject.create<List<Model>>() }

    /**
     * If the name, header, image_url, is_favorite or data is missing, this returns early without
     * emitting, and setupViewTrigger then never produces a list.
     */
    private fun fetchBackground() {
        request(
            DataRequestService.api().getUrl(
                "category_advertising/categories/${currentCategory.id}"
            ),
            successHandler = { resp ->
                val json = resp.body()?.toJsonObject() ?: return@request
                val name = currentCategory.name ?: return@request
                val header = json.getOrNull("header")?.asJsonObject ?: return@request
                val imageUrl = header.getOrNull("image_url")?.asString ?: return@request
                val isFavorite = header.getOrNull("is_favorite")?.asBoolean ?: return@request
                val dataJson = json.getOrNull("data") ?: return@request
                val data = GsonUtil.getDateConvertGson()
                    .fromJson(dataJson, CategoryAdHospital::class.java)
                    ?: return@request
                data.data.forEach { it.category = currentCategory.displayName }

                backgroundChanged.onNext(
                    CategoryAdBackground(
                        name,
                        imageUrl,
                        isFavorite,
                        data
                    )
                )
            }
        )
    }

    /**
     * The rank request uses the id of the meta entry whose name equals the current category's
     * name, not currentCategory.id; if no entry matches, the rank list is never fetched and the
     * view never updates.
     */
    private fun fetchCategories() {
        val url = DataRequestService.api().getUrl(
            "home/category/meta/categories", hashMapOf(
                "service" to "TREATMENTS"
            )
        )
        NetworkManager.request(url) { resp ->
            try {
                // A missing categories key, a body that is not an object or an element that cannot
                // be parsed throws here and falls to the catch below.
                val jsonCategories = JsonParser.parseString(resp.body()).asJsonObject["categories"].asJsonArray
                jsonCategories.map {
                    GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java)
                }.firstOrNull { it.name == currentCategory.name }?.let {
                    fetchCategoryHome(it)
                }
            } catch (e: Exception) {
                // a malformed response is ignored
            }
        }
    }

    private fun fetchCategoryHome(category: FavoriteCategory) {
        val query = hashMapOf(
            "main_category_id" to category.id
        ).filterNotNull()
        request(
            DataRequestService.api().getUrl("home/category/rank", ProxyRetrofitQueryMap(query)),
            successHandler = { resp ->
                val models = parseModels(resp.body())
                categoryHomeList.onNext(models)
            }
        )
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Both requests start at once, and the order in which they finish does not matter, because
        // combineLatest waits for both.
        fetchBackground()
        fetchCategories()
    }

    fun setupViewTrigger(): Observable<Unit> {
        return Observable.combineLatest(
            backgroundChanged,
            categoryHomeList
        ) { background: CategoryAdBackground?, list ->
            val source = mutableListOf<Model?>()
            // The header always comes first, ahead of every ranked model.
            source.add(background)
            source.addAll(list)
            makeSpaceDataList(source.toMutableList())
        }.map { list ->
            dataList.clear()
            appendDataList(list)
        }
    }

    fun toggleFavoriteCategory(on: Boolean) {
        // On success, favoriteCategoriesChanged receives the service type; valueOf throws if the
        // name of the category's service type is not a Type constant.
        request(
            DataRequestService.api().putUrl(
                "favorite_categories/${currentCategory.id}",
                hashMapOf(
                    "service" to currentCategory.appServiceType.name,
                    "is_favorite" to on
                )
            ),
            successHandler = {
                AppServiceType.favoriteCategoriesChanged.onNext(AppServiceType.Type.valueOf(currentCategory.appServiceType.name))
            }
        )
    }

    fun updateContentsView(contentsId: String) {
        ContentsViewUseCase()(contentsId, null)
    }
}
