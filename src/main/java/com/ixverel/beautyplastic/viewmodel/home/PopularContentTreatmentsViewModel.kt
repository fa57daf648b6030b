/*
 * Loads treatment favorite categories and the user's favorite regions, and publishes them through
 * BehaviorSubjects for the UI to observe. fetchFavoriteCategories turns the server list into
 * FavoriteCategory objects and emits the one matching the category given at construction on
 * currentCategory. fetchFavoriteRegions pushes region data to both the per-instance subject and a
 * companion subject shared by every instance. submitFavoriteRegions saves the user's choice first
 * and then refetches, so the reported location reflects the saved state.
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

class PopularContentTreatmentsViewModel : ActionViewModel {

    constructor(
        selectedCategory: FavoriteCategory?, variation: String?
    ) : super() {
        this.variation = variation
        this.selectedCategory = selectedCategory
    }

    var popularEventRegional: Boolean = false
    var popularDiscountEventRegional: Boolean = false
    var popularReviewRegional: Boolean = false
    var popularHospitalRegional: Boolean = false

    companion object {
        /**
         * Lives in the companion, so every instance shares it, and as a BehaviorSubject it replays
         * the latest list to late subscribers.
         */
        val favoriteRegionsChanged: BehaviorSubject<List<FavoriteCategory>> by lazy {
            BehaviorSubject.create()
        }
    }

    /**
     * Receives whatever firstOrNull returns in fetchFavoriteCategories, which is null when no
     * server entry matches the constructor's category.
     */
    val currentCategory: BehaviorSubject<FavoriteCategory> by lazy {
        BehaviorSubject.create()
    }

    val favoriteRegions: BehaviorSubject<List<FavoriteCategory>> by lazy {
        BehaviorSubject.create()
    }

    private val selectedCategory: FavoriteCategory?
    private val variation: String?

    fun fetchFavoriteCategories() {
        request(
            DataRequestService.api().getUrl(
                "favorite_categories",
                ProxyRetrofitQueryMap(hashMapOf("service" to "TREATMENTS"))
            ),
            successHandler = {
                val data =
                    JsonParser.parseString(it.body())
                        .asJsonObject
                        .get("data")
                        .asJsonArray
                val selectCategory = data.asSequence()
                    .map { element ->
                        val data =
                            GsonUtil.getDateConvertGson().fromJson(element.toString(), FavoriteCategory::class.java)
                        // The sequence is lazy, so elements after the first match are never
                        // converted; for example, if the selected id equals the third entry's id,
                        // only the first three entries are parsed and coloured.
                        data.isTabSelected = (data.id == this@PopularContentTreatmentsViewModel.selectedCategory?.id)

                        data.contentsColor =
                            ContextCompat.getColor(Global.appContext, R.color.treatment_700)
                        data.contentsTextColor =
                            ContextCompat.getColor(Global.appContext, R.color.treatment_700)
                        data
                    }.firstOrNull { it.isTabSelected }
                currentCategory.onNext(selectCategory)
            }
        )
    }

    fun fetchFavoriteRegions(handler: (() -> Unit)? = null) {
        UserFavoriteRegionUseCase()() { data ->
            favoriteRegionsChanged.onNext(data)
            favoriteRegions.onNext(data)
            // The handler runs only after both subjects have emitted, so it can read
            // favoriteRegions.value.
            runCallback(handler?.let { Runnable(it) })
        }
    }

    fun submitFavoriteRegions(selectedFilters: ArrayList<FilterDataV6>) {
        UpdateUserFavoriteRegionUseCase()(selectedFilters) {
            fetchFavoriteRegions {
                // Reports the name of the first sub category flagged favourite, searching the
                // regions in order.
                BrazeSender.setUserAttributesCustomString(
                    key = "my_location",
                    value = favoriteRegions.value
                        .flatMap { category -> category.subCategories ?: listOf() }
                        .firstOrNull { category -> category?.isFavorite == true }?.name
                        ?: ""
                )
                // Emits the list on the shared subject a second time, after the attribute is sent.
                favoriteRegionsChanged.onNext(favoriteRegions.value)
            }
        }
    }
}
