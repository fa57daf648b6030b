/*
 * Supplies the options for one filter dimension and tracks which of them the user has picked. When
 * loading is triggered, onLoadCallbacks dispatches on the filter key. Career and gender options
 * are built locally from string resources, and sub-category options come from the category passed
 * in. Feature, operating-time and treatment options are fetched from the API and parsed from JSON.
 * Each successful path replaces filters and then sets loadingState to true. The selection is kept
 * apart from filters and changes only through the add, remove, set and reset methods.
 */
package com.ixverel.beautyplastic.viewmodel.filter

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

/**
 * mode decides whether addSelectedFilter appends or replaces. subCategory is read only by the
 * sub-category and treatment loads.
 */
class FilterOptionsViewModel(
    private val mode: TagTypeSelectMode,
    private val filterDataV6Key: FilterDataV6.Key,
    private val subCategory: Category? = null,
    initSelectedFilters: List<FilterDataV6> = emptyList()
) : DataListViewModel() {

    private var filters: List<FilterDataV6> = emptyList()
    /**
     * Starts as the caller's selection and is never checked against filters, so it may hold
     * entries that the loaded options lack.
     */
    private var selectedFilters: List<FilterDataV6> = initSelectedFilters

    /**
     * The four handler arguments are unused, and each load reports completion only through
     * loadingState. Keys not listed here do nothing, so filters stays empty.
     */
    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        when (filterDataV6Key) {
            FilterDataV6.Key.FEATURE -> loadFeatureFilters()
            FilterDataV6.Key.OPERATING_TIME -> loadOperatingTimeFilters()
            FilterDataV6.Key.CAREER -> loadCareerFilters()
            FilterDataV6.Key.GENDER -> loadGenderFilters()
            // All four treatment keys share one request, so each of them gets the same list of
            // children of subCategory.
            FilterDataV6.Key.TREATMENT_METHOD,
            FilterDataV6.Key.TREATMENT_BODY_PARTS,
            FilterDataV6.Key.TREATMENT_STYLE,
            FilterDataV6.Key.TREATMENT_TYPE -> loadTreatmentFilters()

            FilterDataV6.Key.SUB_CATEGORIES -> loadSubCategoryFilters()
            else -> Unit
        }
    }

    fun getSelectedFilters(): List<FilterDataV6> = selectedFilters

    fun addSelectedFilter(filter: FilterDataV6) {
        // Example: with [A] selected, adding B gives [B] in SINGLE mode and [A, B] otherwise.
        // Adding an entry that is already present appends a second copy.
        if (mode == TagTypeSelectMode.SINGLE) {
            selectedFilters = emptyList()
        }

        selectedFilters = selectedFilters.plus(filter)
    }

    fun reset() {
        selectedFilters = emptyList()
    }

    fun getFilters(): List<FilterDataV6> = filters

    fun getSelectMode(): TagTypeSelectMode = mode

    fun removeSelectedFilter(filter: FilterDataV6) {
        // minus drops only the first equal element, so a duplicated entry leaves one copy behind.
        selectedFilters = selectedFilters.minus(filter)
    }

    fun setSelectedFilters(list: List<FilterDataV6>) {
        selectedFilters = list
    }

    private fun loadCareerFilters() {
        val ctx = Global.requireAppContext()
        // The empty value is the any option. The other values are the thresholds 5, 10 and 20,
        // passed as strings.
        val years = listOf(
            FilterDataV6(filterDataV6Key, "", ctx.getString(R.string.career_any)),
            FilterDataV6(filterDataV6Key, "5", ctx.getString(R.string.career_greater_equal_5_year)),
            FilterDataV6(filterDataV6Key, "10", ctx.getString(R.string.career_greater_equal_10_year)),
            FilterDataV6(filterDataV6Key, "20", ctx.getString(R.string.career_greater_equal_20_year))
        )
        filters = years
        // Set right after filters is assigned, so an observer reacting to this change reads the
        // new list.
        loadingState.set(true)
    }

    private fun loadSubCategoryFilters() {
        // If subCategory is null or not a FavoriteCategory, the list is empty, but loadingState is
        // still set.
        filters =
            (subCategory as? FavoriteCategory)
                ?.subCategories
                ?.map {
                    // The option value is a HierarchyCategory that pairs the parent with the
                    // child, not an id string. A null child still yields an option with an empty
                    // label.
                    FilterDataV6(
                        filterDataV6Key,
                        FavoriteCategory.HierarchyCategory(
                            subCategory as FavoriteCategory,
                            it
                        ),
                        it?.name ?: ""
                    )
                } ?: emptyList()

        loadingState.set(true)
    }

    private fun loadFeatureFilters() {
        request(
            api = ApiFactory.getApiService()
                .getUrl("prepayment_events/meta/treatment_features"),
            successHandler = { parseFeatureResponse(it) },
            showLoading = false
        )
    }

    private fun parseFeatureResponse(response: Response<String>) {
        try {
            // A null body, a missing key or a wrong JSON shape throws inside the try and is
            // swallowed. On failure filters keeps its old value and loadingState is not set.
            val data = JsonParser.parseString(response.body()).asJsonObject
            val features =
                data["features"].asJsonArray.map {
                    val category: Category = GsonUtils.getGson().fromJson(it, Category::class.java)
                    FilterDataV6(filterDataV6Key, category.id ?: "", category.name ?: "")
                }

            val managementServices =
                data["management_services"].asJsonArray.map {
                    val category: Category = GsonUtils.getGson().fromJson(it, Category::class.java)
                    FilterDataV6(filterDataV6Key, category.id ?: "", category.name ?: "")
                }

            // Features come first, then management services, each group in the server's order.
            filters = features + managementServices
            loadingState.set(true)
        } catch (e: Exception) {
            return
        }
    }


    private fun loadGenderFilters() {
        val ctx = Global.requireAppContext()
        // An empty value means any gender, while "1" and "0" carry the male and female choices.
        val years = listOf(
            FilterDataV6(filterDataV6Key, "", ctx.getString(R.string.gender_any)),
            FilterDataV6(filterDataV6Key, "1", ctx.getString(R.string.male)),
            FilterDataV6(filterDataV6Key, "0", ctx.getString(R.string.female))
        )
        filters = years
        loadingState.set(true)
    }

    private fun loadOperatingTimeFilters() {

        request(
            api = ApiFactory.getApiService()
                .getUrl("prepayment_events/meta/treatment_hours"),
            successHandler = { parseOperatingTimeResponse(it) },
            showLoading = false
        )
    }

    private fun parseOperatingTimeResponse(response: Response<String>) {
        try {
            val item =
                JsonParser.parseString(response.body()).asJsonObject["categories"]
                    .asJsonArray.map {
                        val category: Category = GsonUtils.getGson().fromJson(it, Category::class.java)
                        FilterDataV6(filterDataV6Key, category.id ?: "", category.name ?: "")
                    }

            filters = item
            loadingState.set(true)
        } catch (e: Exception) {
            return
        }
    }

    private fun loadTreatmentFilters() {
        // Without a subCategory id no request is sent, and loadingState is never set by this load.
        subCategory?.id?.let {
            val params =
                hashMapOf(
                    Pair("service", "TREATMENTS"),
                    Pair("category_id", it)
                )
            request(
                api = ApiFactory.getApiService()
                    .getUrlWithParams("events/meta/categories", HashMap<String, Any>(params)),
                successHandler = { parseSubCategoriesResponse(it) },
                showLoading = false
            )
        }
    }

    private fun parseSubCategoriesResponse(response: Response<String>) {
        try {
            val data = JsonParser.parseString(response.body()).asJsonObject
            // categories is read as one object, and its subCategories become the options, each
            // valued by the child's id or by an empty string.
            val category: FavoriteCategory =
                GsonUtils.getGson().fromJson(data["categories"], FavoriteCategory::class.java)

            filters =
                category.subCategories?.map {
                    FilterDataV6(
                        filterDataV6Key,
                        it?.id ?: "",
                        it?.name ?: ""
                    )
                } ?: emptyList()

            loadingState.set(true)
        } catch (e: Exception) {
            return
        }
    }
}
