/*
 * Fetches the doctor-search categories once and caches them in the companion object for all
 * instances. Each instance then fills its data list from that cache without a request. The
 * categories getter builds a per-instance list of new Category objects from the cache on first
 * use. isLoadedCategoryTabs turns true once the list is filled, and resetVariables empties the
 * cache so the next call asks the server again.
 */
package com.ixverel.beautyplastic.viewmodel.searchdoctor

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.etc.TotalCount
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchDoctorViewModel : DataListViewModel() {
    private val cloneCategories = mutableListOf<Category>()
    var totalCountVariable : Variable<TotalCount> = Variable(TotalCount(-1, ""))

    val categories : List<Category>
        get() {
            // If the shared cache is still empty, nothing is copied and the check repeats on the
            // next access.
            if (cloneCategories.isEmpty()) {
                SearchDoctorViewModel.categories.map { category ->
                    cloneCategories.add(Category(category))
                }
            }

            return cloneCategories
        }

    var isLoadedCategoryTabs : Variable<Boolean> = Variable(false)

    fun getSearchDoctorCategories(successRunnable: Runnable? = null, failureRunnable: Runnable? = null, endRunnable: Runnable? = null) {
        // With cached categories no request is made. None of the runnables run on this path.
        if (SearchDoctorViewModel.categories.isNotEmpty()) {
            // Clearing first stops repeated calls from adding the categories twice.
            dataList.clear()
            addAll(categories)
            isLoadedCategoryTabs.set(true)
            return
        }

        DataRequestService.api().getResourcesTargetAction("search_doctors", "meta", "categories").enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                failureRunnable?.run()
                endRunnable?.run()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful && response.body() != null) {
                    // successRunnable runs before parsing, so it fires even when the body then
                    // fails to parse.
                    successRunnable?.run()

                    try {
                        val jsonObject = JsonParser().parse(response.body()!!).asJsonObject
                        // Any parse failure is swallowed, which leaves the cache empty and
                        // isLoadedCategoryTabs false; endRunnable still runs.
                        val array = jsonObject.get("categories").asJsonArray
                        val list = mutableListOf<Category>()
                        array.forEach { jsonElement ->
                            list.add(GsonUtil.getDateConvertGson().fromJson(jsonElement.toString(), Category::class.java))
                        }

                        // Later calls on any instance see a non-empty cache and take the early
                        // return above.
                        SearchDoctorViewModel.categories = list
                        // Here the parsed objects themselves are added, not the per-instance
                        // objects from the categories getter.
                        addAll(list)
                        isLoadedCategoryTabs.set(true)
                    }
                    catch (_: Exception) {
                    }
                }
                else {
                    NetworkErrorHelper.handleError(response, null)
                }

                endRunnable?.run()
            }
        })
    }

    companion object {
        /**
         * The cache is shared by every instance and lives until resetVariables replaces it with an
         * empty list.
         */
        private var categories: List<Category> = ArrayList()

        fun resetVariables() {
            categories = ArrayList()
        }
    }
}
