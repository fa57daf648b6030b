/*
 * Loads the video categories for the studio screen and caches them in the companion object, so
 * every instance shares them. getStudioCategories serves copies of the cached list when there are
 * any; otherwise it fetches the list, stores it, appends it and sets notifyCategoryLoaded to true.
 */
package com.ixverel.beautyplastic.viewmodel.studio

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class BabiStudioViewModel : DataListViewModel() {

    companion object {
        private var categories: ArrayList<Category> = ArrayList()
    }

    var notifyCategoryLoaded = Variable(false)
    private var cloneCategories: ArrayList<Category> = ArrayList()


    /**
     * Each instance builds its copies with Category(it) only once, on first use, and later calls
     * return that same list even if the shared cache changes.
     */
    fun getCategories(): ArrayList<Category> {
        if (cloneCategories.isEmpty()) {
            categories.forEach {
                cloneCategories.add(Category(it))
            }
        }
        return cloneCategories
    }

    fun getStudioCategories() {
        if (getCategories().isNotEmpty()) {
            // Clearing first keeps repeated calls from duplicating categories; this cached path
            // never sets notifyCategoryLoaded.
            dataList.clear()
            appendDataList(getCategories())
            return
        }

        val queries = HashMap<String, Any>()
        queries["is_list"] = true
        val request = DataRequestService.api().getResourcesTargetAction("videos", "meta", "categories", queries)
        NetworkManager.request(request) {
            try {
                val res = JsonParser.parseString(it.body()).asJsonObject
                val list = ArrayList(res["categories"].asJsonArray.map { studio -> GsonUtil.getDateConvertGson().fromJson(studio.toString(), Category::class.java) })
                categories = list
                appendDataList(list)
                notifyCategoryLoaded.set(true)


            } catch (e: Exception) {
                // Malformed category responses are ignored
            }
        }
    }

}
