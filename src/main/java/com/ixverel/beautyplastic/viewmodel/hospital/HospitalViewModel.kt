/*
 * Supplies hospital category tabs, fetched from the hospitals meta endpoint and cached in a
 * companion list that all instances share. getHospitalCategories fills the inherited item list
 * from that cache when it holds entries, or else from the network response, and then sets
 * isLoadedCategoryTabs to true. The categories property gives each instance its own list built
 * from the shared cache. resetVariables empties the cache so the next call fetches again.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class HospitalViewModel : DataListViewModel() {

    var isLoadedCategoryTabs: Variable<Boolean> = Variable(false)
    private val cloneCategories = java.util.ArrayList<Category>()
    val categories: List<Category>
        get() {
            // The per-instance list is built once, on the first read while the cache has entries.
            // After that, later changes to the shared cache do not show up here.
            if (cloneCategories.isEmpty()) {
                val cloneList = ArrayList<Category>(HospitalViewModel.categories.size)
                HospitalViewModel.categories.forEach {
                    cloneList += Category(it)
                }
                cloneCategories.addAll(cloneList)
            }
            return cloneCategories
        }

    fun getHospitalCategories() {
        if (HospitalViewModel.categories.isNotEmpty()) {
            // The cached path clears current items before adding; the network path below only
            // adds.
            dataList.clear()
            addAll(HospitalViewModel.categories)
            isLoadedCategoryTabs.set(true)
            return
        }

        val call = DataRequestService.api().getResourcesTargetAction("hospitals", "meta", "categories")
        NetworkManager.request(call) {  resp ->
            try {
                // Expects a JSON object with a "categories" array. Any parse error is caught,
                // leaving the cache empty and the flag false.
                val jsonArray = JsonParser().parse(resp.body()).asJsonObject.get("categories").asJsonArray
                val categories = ArrayList<Category>(jsonArray.size())
                jsonArray.forEach {
                    val category = GsonUtil.getDateConvertGson().fromJson(it.toString(), Category::class.java)
                    categories.add(category)
                }
                // The shared cache is filled before items are added and the flag is set, so the
                // next call takes the cached path.
                HospitalViewModel.categories = categories
                addAll(categories)
                isLoadedCategoryTabs.set(true)

            } catch (e: Exception) { }
        }
    }

    companion object {
        private var categories: List<Category> = ArrayList()

        fun resetVariables() {
            categories = ArrayList()
        }
    }
}
