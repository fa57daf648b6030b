/*
 * Holds the review sort choice and review categories, sharing the loaded category list and the
 * current sort across instances through the companion object. getReviewCategories serves
 * categories from that shared cache, or fetches them from the reviews meta endpoint and stores
 * them there. After a fetch, it sets notifyCategoryLoaded. Assigning sort copies its value into
 * the shared sorting field and marks sortChanged, and resetVariables clears all three shared
 * fields.
 */
package com.ixverel.beautyplastic.viewmodel.review

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.model.content.review.ReviewTotalCount
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReviewViewModel : DataListViewModel() {
    /**
     * The setter does not run for the initial value, so the shared sorting stays null until sort
     * is first assigned.
     */
    var sort = ReviewSort.POPULAR
        set(value) {
            field = value
            sorting = sort.value
            sortChanged.set(true)
        }

    private val cloneCategories = mutableListOf<ReviewCategory>()

    /**
     * On first read, each shared category is wrapped with ReviewCategory(it); once filled, this
     * list no longer follows later changes to the shared list.
     */
    val categories: MutableList<ReviewCategory>
        get() {
            if (cloneCategories.isEmpty()) cloneCategories.addAll(Companion.categories.map { ReviewCategory(it) })
            return cloneCategories

        }

    /**
     * Starts with a count of -1 and an empty string until a count is set.
     */
    var totalCountVariable = Variable(ReviewTotalCount(-1, ""))

    var notifyCategoryLoaded: Variable<Boolean> = Variable(false)

    fun reviewCategories(): List<ReviewCategory> {
        return Companion.categories
    }

    fun getReviewCategories(onLoaded: (() -> Unit)? = null) {
        // The cached path clears dataList before adding items, while the network path adds items
        // without clearing.
        if (Companion.categories.isNotEmpty()) {
            dataList.clear()
            addItems(Companion.categories)
            onLoaded?.invoke()
        } else {
            val queryStringMap = hashMapOf<String, Any>()
            queryStringMap.put("is_list", true)
            DataRequestService.api().getResourcesTargetAction("reviews", "meta", "categories", queryStringMap)
                    .enqueue(object : Callback<String> {
                        // On failure nothing runs, so onLoaded is not invoked and
                        // notifyCategoryLoaded stays unchanged.
                        override fun onFailure(call: Call<String>, t: Throwable) {
                        }

                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            if (response.isSuccessful && response.body() != null) {
                                try {
                                    // Expects a top-level categories array; a parse error skips
                                    // caching, notification and onLoaded.
                                    val list = JsonParser().parse(response.body()).asJsonObject["categories"].asJsonArray.map {
                                        GsonUtil.getDateConvertGson().fromJson(it.toString(), ReviewCategory::class.java)
                                    }
                                    Companion.categories = list
                                    addItems(list)
                                    notifyCategoryLoaded.set(true)
                                    onLoaded?.invoke()
                                } catch (e: Exception) {
                                }
                            } else {
                                // Unsuccessful responses, and successful responses with a null
                                // body, go to NetworkErrorHelper.
                                NetworkErrorHelper.handleError(response, null)
                            }
                        }

                    })

        }
    }

    enum class ReviewSort(var value: String) {
        POPULAR("popular"),
        RECENT("recent")
        ;
        /**
         * Resolved from string resources on every read.
         */
        val word: String
            get() {
                return when (this) {
                    POPULAR -> Global.appContext.getString(R.string.popular_sort)
                    RECENT -> Global.appContext.getString(R.string.recent_sort)
                }
            }
    }

    companion object {
        var categories: List<ReviewCategory> = ArrayList()
        var sorting: String? = null
        var sortChanged = Variable(false)
        /**
         * Assigns a new Variable to sortChanged, so observers holding the old instance do not see
         * later changes.
         */
        fun resetVariables() {
            categories = ArrayList()
            sorting = null
            sortChanged = Variable(false)
        }
    }
}
