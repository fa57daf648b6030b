/*
 * Holds the filter state for doctor search: fixed gender and career options, subject categories,
 * the chosen ids for each filter and a change flag per filter. Gender and career allow a single
 * selection, while subjects allow several. Subject categories are fetched once and cached in the
 * companion object, which every instance shares. getSearchDoctorCategories either reuses that
 * cache or fetches it, then fills dataList and subjects and sets notifyCategoryLoaded.
 */
package com.ixverel.beautyplastic.viewmodel.searchdoctor

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.review.ReviewCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchDoctorFilterViewModel : DataListViewModel() {
    /**
     * Each Pair holds an id and a label from string resources. toggleGender stores the id, and an
     * empty id is the first, all-inclusive option.
     */
    val genders = arrayOf(Pair("", Global.appContext.getString(R.string.all_gender)), Pair("1", Global.appContext.getString(R.string.male)), Pair("0", Global.appContext.getString(R.string.female)))
    /**
     * Holds the companion cache as it was at construction, so it is empty until categories load.
     * getSearchDoctorCategories replaces it afterwards.
     */
    var subjects = categories
    val careers = arrayOf(Pair("", Global.appContext.getString(R.string.all_career)), Pair("20", Global.appContext.getString(R.string.more_than_20)), Pair("10", Global.appContext.getString(R.string.more_than_10)), Pair("5", Global.appContext.getString(R.string.more_than_5)))

    var selectedGenders = arrayListOf<String>()
    var selectedSubjects = arrayListOf<String>()
    var selectedCareers = arrayListOf<String>()
    /**
     * Each flag is set to true after every toggle or clear of its selection, even when the
     * selection ends up unchanged.
     */
    var gendersChanged = Variable(true)
    var subjectsChanged = Variable(true)
    var careersChanged = Variable(true)
    var cloneCategories = arrayListOf<ReviewCategory>()
    var notifyCategoryLoaded = Variable(false)

    companion object {
        // Shared by all instances and filled by the first successful fetch, so later calls to
        // getSearchDoctorCategories skip the network.
        var categories: List<ReviewCategory> = arrayListOf()
    }

    /**
     * Works as a single choice with no deselect. With ["1"] selected, toggleGender("0") gives
     * ["0"]. Calling toggleGender("0") again leaves ["0"] in place.
     */
    fun toggleGender(id: String) {
        if (!selectedGenders.contains(id)) {
            selectedGenders.apply {
                clear()
                add(id)
            }
        }
        gendersChanged.set(true)
    }

    fun clearSelectedGenders() {
        selectedGenders.clear()
        gendersChanged.set(true)
    }

    /**
     * Works as a multi-choice: each call adds the id if it is absent and removes it if it is
     * present.
     */
    fun toggleSubject(id: String) {
        if (selectedSubjects.contains(id)) {
            selectedSubjects.remove(id)
        } else {
            selectedSubjects.add(id)
        }
        subjectsChanged.set(true)
    }

    fun clearSelectedSubjects() {
        selectedSubjects.clear()
        subjectsChanged.set(true)
    }

    /**
     * Behaves like toggleGender: a new id replaces the previous one, and the current id stays
     * selected.
     */
    fun toggleCareer(id: String) {
        if (!selectedCareers.contains(id)) {
            selectedCareers.apply {
                clear()
                add(id)
            }
        }
        careersChanged.set(true)
    }

    fun clearSelectedCareers() {
        selectedCareers.clear()
        careersChanged.set(true)
    }

    fun getCategories(): List<ReviewCategory> {
        // The list is built lazily from the cache, once per instance. If the cache is still empty,
        // this returns an empty list and tries again on the next call.
        if (cloneCategories.isEmpty()) {
            categories.forEach {
                cloneCategories.add(ReviewCategory(it))
            }
        }
        return cloneCategories
    }

    fun getDoctorCounselingCategories(): List<ReviewCategory> {
        // Excludes a category only on an exact name match.
        return getCategories().filter { it.name != "남자성형" }
    }

    fun getSearchDoctorCategories() {
        // The cached path finishes synchronously and sets notifyCategoryLoaded before returning.
        if (categories.isNotEmpty()) {
            this.dataList.clear()
            this.addAll(getCategories())
            subjects = getCategories()
            notifyCategoryLoaded.set(true)
            return
        }

        val call = DataRequestService.api().getResourcesTargetAction("search_doctors", "meta", "subject_categories")
        // The request runs asynchronously, and a transport failure is ignored, so
        // notifyCategoryLoaded stays unset.
        call.enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful && response.body() != null) {
                    try {
                        val list = arrayListOf<ReviewCategory>()
                        // Parse errors are swallowed by the catch below, which leaves the cache
                        // empty and sends no notification.
                        JsonParser.parseString(response.body()).asJsonObject.get("categories").asJsonArray?.forEach {
                            val category = GsonUtil.getDateConvertGson().fromJson(it.toString(), ReviewCategory::class.java)
                            list.add(category)
                        }
                        categories = list
                        // This path puts the parsed objects themselves into dataList and subjects,
                        // while the cached path uses getCategories() instances instead.
                        addAll(list)
                        subjects = list
                        notifyCategoryLoaded.set(true)
                    } catch (e: Exception) {
                    }
                } else {
                    // An unsuccessful response or an empty body is handed to the error helper.
                    NetworkErrorHelper.handleError(response, null)
                }

            }

        })
    }
}
