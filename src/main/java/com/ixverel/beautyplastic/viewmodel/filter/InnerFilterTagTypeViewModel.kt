/*
 * Builds the list of options for a single filter key and tracks which of those options the user
 * has picked. getDataList picks a source by key. Career and gender options are built locally.
 * Sub-category options come from the category passed in. Feature, hour and treatment options are
 * parsed from server metadata responses. Each successful branch replaces filters and sets
 * dataChanged so observers redraw. Selection lives separately in selectedFilters and changes only
 * through addFilter, removeFilter, reset or direct assignment.
 */
package com.ixverel.beautyplastic.viewmodel.filter

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

/**
 * mode only affects addFilter. subCategory is read only by the SUB_CATEGORIES and treatment keys;
 * other keys ignore it.
 */
class InnerFilterTagTypeViewModel(
    val mode: TagTypeSelectMode,
    private val filterDataV6Key: FilterDataV6.Key,
    private val subCategory: Category? = null,
    initSelectedFilters: List<FilterDataV6> = listOf()
) : DataListViewModel() {

    /**
     * Every fetch replaces the whole list rather than appending to it, so the last completed
     * request wins.
     */
    var filters: List<FilterDataV6> = listOf()
        private set

    var selectedFilters: List<FilterDataV6> = initSelectedFilters

    /**
     * The handler arguments are not passed on. A key not listed here leaves filters unchanged and
     * never sets dataChanged.
     */
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        when (filterDataV6Key) {
            FilterDataV6.Key.FEATURE -> fetchFeatures()
            FilterDataV6.Key.OPERATING_TIME -> fetchOperatingTime()
            FilterDataV6.Key.CAREER -> fetchCareer()
            FilterDataV6.Key.GENDER -> fetchGender()
            FilterDataV6.Key.TREATMENT_TYPE,
            FilterDataV6.Key.TREATMENT_BODY_PARTS,
            FilterDataV6.Key.TREATMENT_STYLE,
            FilterDataV6.Key.TREATMENT_METHOD -> fetchTreatmentOptions()
            FilterDataV6.Key.SUB_CATEGORIES -> fetchFavoriteSubcategories()
            else -> {}
        }
    }

    private fun fetchCareer() {
        // The first option carries an empty value, unlike the numeric thresholds after it. Labels
        // are read from app resources at call time.
        arrayListOf(
            FilterDataV6(filterDataV6Key, "", Global.appContext.getString(R.string.all_career)),
            FilterDataV6(filterDataV6Key, "5", Global.appContext.getString(R.string.more_than_5)),
            FilterDataV6(filterDataV6Key, "10", Global.appContext.getString(R.string.more_than_10)),
            FilterDataV6(filterDataV6Key, "20", Global.appContext.getString(R.string.more_than_20))
        ).let {
            filters = it
            dataChanged.set(true)
        }
    }

    private fun fetchFavoriteSubcategories() {
        // The value here is a HierarchyCategory that pairs the parent with the child, not a string
        // id. If subCategory is not a FavoriteCategory or has no subCategories, filters becomes
        // empty and dataChanged is still set.
        filters = (subCategory as? FavoriteCategory)?.subCategories?.map {
            FilterDataV6(filterDataV6Key, FavoriteCategory.HierarchyCategory(subCategory as FavoriteCategory, it), it?.name.orEmpty())
        } ?: listOf()
        dataChanged.set(true)
    }

    private fun fetchFeatures() {
        request(DataRequestService.api().getUrl("prepayment_events/meta/treatment_features"), successHandler = { response: Response<String> ->
            try {
                // Options from features come first, followed by those from management_services. A
                // missing key or unparsable body throws into the catch, which leaves the old
                // filters in place and sets no dataChanged.
                JsonParser.parseString(response.body()).asJsonObject.let { data ->
                    filters = data["features"].asJsonArray.map {
                        val category = GsonUtil.getDateConvertGson().fromJson(it, Category::class.java)
                        FilterDataV6(filterDataV6Key, category.id.orEmpty(), category.name.orEmpty())
                    } + data["management_services"].asJsonArray.map {
                        val category = GsonUtil.getDateConvertGson().fromJson(it, Category::class.java)
                        FilterDataV6(filterDataV6Key, category.id.orEmpty(), category.name.orEmpty())
                    }
                    dataChanged.set(true)
                }
            } catch (_: Exception) {
            }
        }, showLoading = false)
    }

    private fun fetchGender() {
        arrayListOf(
            FilterDataV6(filterDataV6Key, "", Global.appContext.getString(R.string.all_gender)),
            FilterDataV6(filterDataV6Key, "1", Global.appContext.getString(R.string.male)),
            FilterDataV6(filterDataV6Key, "0", Global.appContext.getString(R.string.female))
        ).let {
            filters = it
            dataChanged.set(true)
        }
    }

    private fun fetchOperatingTime() {
        request(DataRequestService.api().getUrl("prepayment_events/meta/treatment_hours"), successHandler = { response: Response<String> ->
            try {
                // Only the categories array is read. A null id or name becomes an empty string.
                JsonParser.parseString(response.body()).asJsonObject["categories"].asJsonArray.map {
                    val category = GsonUtil.getDateConvertGson().fromJson(it, Category::class.java)
                    FilterDataV6(filterDataV6Key, category.id.orEmpty(), category.name.orEmpty())
                }.also {
                    filters = it
                    dataChanged.set(true)
                }
            } catch (_: Exception) {
            }
        }, showLoading = false)
    }

    private fun fetchTreatmentOptions() {
        // No request is made when subCategory or its id is null, so filters keeps its previous
        // contents.
        subCategory?.id?.let { id ->
            request(DataRequestService.api().getUrl("events/meta/categories", hashMapOf("service" to "TREATMENTS", "category_id" to id)), successHandler = { response: Response<String> ->
                try {
                    // The categories element is parsed as one FavoriteCategory, and its
                    // subCategories become the options. A null subCategories list yields an empty
                    // list.
                    JsonParser.parseString(response.body()).asJsonObject.let { data ->
                        filters = GsonUtil.getDateConvertGson()
                            .fromJson(data["categories"], FavoriteCategory::class.java).subCategories?.map {
                                FilterDataV6(filterDataV6Key, it?.id.orEmpty(), it?.name.orEmpty())
                            } ?: listOf()
                        dataChanged.set(true)
                    }
                } catch (_: Exception) {
                }
            }, showLoading = false)
        }
    }

    /**
     * With [A] selected, SINGLE mode turns addFilter(B) into [B], while other modes give [A, B].
     * Adding a filter that is already selected appends a duplicate.
     */
    fun addFilter(filter: FilterDataV6) {
        if (mode == TagTypeSelectMode.SINGLE) {
            selectedFilters = listOf()
        }
        selectedFilters += filter
    }

    fun removeFilter(filter: FilterDataV6) {
        // List minus drops only the first equal element, so a duplicated filter needs one call per
        // copy.
        selectedFilters -= filter
    }

    /**
     * Only the selection is cleared; the loaded filters stay.
     */
    fun reset() {
        selectedFilters = listOf()
    }
}
