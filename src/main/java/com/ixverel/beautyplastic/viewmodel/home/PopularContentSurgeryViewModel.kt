/*
 * Holds the state behind the surgery tab of a popular-content screen: the selected category and
 * the user's favorite regions, each kept in a BehaviorSubject so a late subscriber still gets the
 * latest value. fetchFavoriteCategories loads categories from the server and emits the one
 * matching the category passed in. The region methods read or update favorites through use cases,
 * then publish them on this instance and on a companion subject shared by all instances.
 * submitFavoriteRegions runs the update, then the refetch, then the reporting, each started from
 * the previous step's callback.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionUseCase
import com.ixverel.beautyplastic.domain.usecase.region.UserFavoriteRegionUseCase
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.BrazeSender
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import rx.subjects.BehaviorSubject

class PopularContentSurgeryViewModel(private val selectedCategory: FavoriteCategory?) : ActionViewModel() {

    val currentCategory: BehaviorSubject<FavoriteCategory> by lazy {
        BehaviorSubject.create<FavoriteCategory>()
    }

    val favoriteRegions: BehaviorSubject<List<FavoriteCategory>> by lazy {
        BehaviorSubject.create<List<FavoriteCategory>>()
    }

    var popularEventRegional = false
        set(value) {
            field = value
        }

    var popularHospitalRegional = false
        set(value) {
            field = value
        }

    var popularReviewRegional = false
        set(value) {
            field = value
        }

    companion object {
        /**
         * Shared across every instance; it gets the region list on each fetch and again at the end
         * of each submit.
         */
        val favoriteRegionsChanged: BehaviorSubject<List<FavoriteCategory>> by lazy {
            BehaviorSubject.create()
        }
    }

    fun fetchFavoriteCategories() {
        request(DataRequestService.api().getUrl(
            "favorite_categories",
            ProxyRetrofitQueryMap(hashMapOf("service" to "SURGERY"))
        ), null, {
            // Marks the category matching the preselected one and emits it as the current tab
            val selected = JsonParser.parseString(it.body()).asJsonObject["data"].asJsonArray
                .asSequence()
                .map {
                    GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java)
                        .apply {
                            isTabSelected = id == selectedCategory?.id
                            contentsColor = ContextCompat.getColor(Global.appContext, R.color.primary_700)
                            contentsTextColor =
                                ContextCompat.getColor(Global.appContext, R.color.primary_700)
                        }
                }
                .find { it.isTabSelected }
            currentCategory.onNext(selected)
        }, null, null, true)
    }

    fun fetchFavoriteRegions(callback: (() -> Unit)? = null) {
        UserFavoriteRegionUseCase().invoke {
            favoriteRegionsChanged.onNext(it)
            favoriteRegions.onNext(it)
            // The optional Kotlin callback is adapted to a Runnable, and null stays null; it runs
            // only after both subjects have emitted.
            runCallback(callback?.let { function -> Runnable { function() } })
        }
    }

    fun submitFavoriteRegions(selectedFilters: ArrayList<FilterDataV6>) {
        UpdateUserFavoriteRegionUseCase().invoke(selectedFilters) {
            fetchFavoriteRegions {
                // Reports the first favorite sub-region as the user's location
                val favoriteCategory  = arrayListOf<FavoriteCategory?>()
                // This reads the list fetchFavoriteRegions just emitted, flattening every region's
                // sub-categories. Example: A [a1, a2 favorite], B [b1 favorite] reports a2; with
                // no favorite, an empty string is sent.
                favoriteRegions.value.forEach {
                    favoriteCategory.addAll(it.subCategories?: emptyList())
                }
                val selectedRegion = favoriteCategory.firstOrNull { it != null && it.isFavorite }
                val myLocation = selectedRegion?.name ?: ""
                BrazeSender.setUserAttributesCustomString("my_location",myLocation)
                // Re-emits the same list once the attribute is set, so shared subscribers get a
                // second emission.
                favoriteRegionsChanged.onNext(favoriteRegions.value)
            }
        }
    }
}
