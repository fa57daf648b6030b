/*
 * Feeds a treatment category tab with three network actions, whose results go out through Rx
 * subjects or an app-wide subject. fetchBackground builds the tab header and the advertised
 * hospitals, fetchCategories loads the treatment category list, and toggleFavoriteCategory saves
 * the like state and broadcasts the change. A BehaviorSubject replays its latest value, so views
 * that subscribe after a fetch still get the result.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.model.content.category.CategoryAdBackground
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import rx.subjects.BehaviorSubject

class CategoryRankingTabTreatmentsViewModel(private val currentCategory: FavoriteCategory) : ActionViewModel() {

    val backgroundChanged: BehaviorSubject<CategoryAdBackground> by lazy { BehaviorSubject.create<CategoryAdBackground>() }

    val categoriesChanged: BehaviorSubject<List<FavoriteCategory>> by lazy { BehaviorSubject.create<List<FavoriteCategory>>() }

    fun fetchBackground() {
        // Each parse step returns early when a field is missing, so an incomplete response emits
        // nothing rather than a partial background.
        request(
            DataRequestService.api().getUrl("category_advertising/categories/".plus(currentCategory.id)), null, { response ->
                val root = response.body()?.toJsonObject() ?: return@request
                val name = currentCategory.name ?: return@request
                val header = root.getOrNull("header")?.asJsonObject ?: return@request
                val headerImageUrl = header.getOrNull("image_url")?.asString ?: return@request
                val isLiked = header.getOrNull("is_favorite")?.asBoolean ?: return@request
                val data = root.getOrNull("data")?.let { GsonUtil.getDateConvertGson().fromJson(it, CategoryAdHospital::class.java) } ?: return@request
                // Each hospital entry is tagged with the current category's display name before
                // the background is emitted.
                data.data.forEach {
                    it.category = currentCategory.displayName
                }
                backgroundChanged.onNext(CategoryAdBackground(name, headerImageUrl, isLiked, data))
            }
        )
    }

    fun fetchCategories() {
        NetworkManager.request(
            DataRequestService.api().getUrl(
                "home/category/meta/categories",  HashMap<String ,Any>().apply {
                    put("service", "TREATMENTS")
                }
            )

        ) { response ->
            try {
                val categories = JsonParser.parseString(response.body()).asJsonObject["categories"].asJsonArray.map { GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java)
                }
                categoriesChanged.onNext(categories)
            } catch (e: Exception) {}
        }
    }

    fun toggleFavoriteCategory(toLike: Boolean) {
        val params = HashMap<String, Any>().apply {
            put("service", currentCategory.appServiceType.name)
            put("is_favorite", toLike)
        }
        request(DataRequestService.api().putUrl("favorite_categories/" + currentCategory.id, params), null, {
            // The Type is looked up by the enum name of the category's service type, and
            // Enum.valueOf throws if no Type has that name.
            AppServiceType.favoriteCategoriesChanged.onNext(AppServiceType.Type.valueOf(currentCategory.appServiceType.name))
        })
    }

}
