/*
 * Loads talk categories once into a companion-level list shared by every TalkViewModel, then
 * serves filtered copies of them for category tabs. fetchTalkCategories fills that list and
 * signals completion through the handler and isLoadedCategoryTabs; getCategories reads it
 * afterwards. resetVariables empties the list so the next fetch requests it again.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.model.content.talk.TalkCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TalkViewModel: ViewModel() {
    /**
     * Filled once, from the first non-empty categories seen by getCategories; it is never cleared,
     * so later changes to categories do not reach it.
     */
    private var cloneCategories = ArrayList<TalkCategory>()
    val isLoadedCategoryTabs by lazy { Variable(false) }
    var currentCategory: TalkCategory? = null

    fun getCategories(): List<TalkCategory> {

        if (cloneCategories.isEmpty()) cloneCategories.addAll(categories.map { TalkCategory(it) })

        // A null currentCategory takes the else branch.
        return when (currentCategory?.id) {
            "73" -> emptyList()
            else -> cloneCategories.filter { it.id != "73" && it.id != "74" }
        }
    }

    /**
     * With no ids this returns exactly what getCategories returns.
     */
    fun getCategoriesWithout(vararg ids : String) : List <TalkCategory>{
        return getCategories().filter { !ids.contains(it.id) }
    }

    fun fetchTalkCategories(successHandler: (() -> Unit)? = null) {
        // Loaded categories skip the request, but the handler and flag still fire, synchronously.
        if (categories.isNotEmpty()) {
            successHandler?.invoke()
            isLoadedCategoryTabs.set(true)
            return
        }

        DataRequestService.api().getResourcesTargetAction("talks", "meta", "categories").enqueue(object : Callback<String> {
            // On failure, a null body or a parse exception, neither successHandler nor
            // isLoadedCategoryTabs is touched.
            override fun onFailure(call: Call<String>, t: Throwable) {}
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful) {
                    try {
                        val jsonObject = response.body()?.toJsonObject() ?: return
                        categories = jsonObject["categories"].asJsonArray.map { GsonUtil.getDateConvertGson().fromJson(it, TalkCategory::class.java) }
                        successHandler?.invoke()
                        isLoadedCategoryTabs.set(true)
                    } catch (ignore: Exception) {
                    }
                }
            }
        })
    }

    companion object {
        var categories: List<TalkCategory> = emptyList()
            private set

        fun resetVariables() {
            categories = emptyList()
        }
    }

}
