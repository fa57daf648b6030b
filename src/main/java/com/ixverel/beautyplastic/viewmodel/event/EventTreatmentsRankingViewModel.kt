/*
 * Drives a treatment event ranking screen: a row of category tabs above the ranking of the
 * selected category. The category list is fetched from the server only while the companion cache
 * _rankingCategories is empty, and it is published through the categories subject.
 * selectedCategory defaults to the first category, and fetchRankingContents loads that category's
 * ranking. Each time, parseData rebuilds dataList from scratch: a table launcher with one tab per
 * category and the selected one marked, a separator, then the parsed models. The first text model
 * in those models becomes the update time.
 */
package com.ixverel.beautyplastic.viewmodel.event

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SectionTableLauncher
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import rx.subjects.BehaviorSubject

class EventTreatmentsRankingViewModel : DataListViewModel() {

    companion object {
        /**
         * Shared by every instance of this view model, so once it holds categories, later
         * getDataList calls skip the categories request.
         */
        private var _rankingCategories: List<FavoriteCategory> = listOf()
    }

    /**
     * parseData and selectCategoryById read categories.value directly. Until something has been
     * emitted, that value is null.
     */
    val categories: BehaviorSubject<List<FavoriteCategory>> by lazy { BehaviorSubject.create() }
    var selectedCategory: FavoriteCategory? = null



    /**
     * Returns null when the scheme has no category_id query parameter.
     */
    fun getCategoryIdByScheme(scheme: String): String? {
        return scheme.toUri().getQueryParameter("category_id")
    }

    /**
     * The id must match a category already in categories. If it does not, first() throws
     * NoSuchElementException. No handlers are passed, so the caller gets no callback.
     */
    fun selectCategoryById(id: String?) {
        cancelAllCalls()
        selectedCategory = categories.value.first { it.id == id }
        fetchRankingContents(null, null)
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {

        if(_rankingCategories.isNotEmpty()) {
            categories.onNext(_rankingCategories)
            // Keeps a selection made earlier. first() is safe here because the cache was just
            // checked to be non-empty.
            selectedCategory = selectedCategory ?: categories.value.first()
            fetchRankingContents(successHandler, endHandler)

        } else {
            request(
                DataRequestService.api().getUrl("treatment_event_rankings/meta/categories"),
                successHandler = {
                    try {
                        // Parse errors leave no selection, so the end handler reports a failure
                        // instead of requesting the contents.
                        categories.onNext(
                            JsonParser.parseString(it.body()).asJsonObject
                                .get("categories")
                                .asJsonArray
                                .map {json ->
                                    GsonUtil.getDateConvertGson().fromJson(json, FavoriteCategory::class.java)
                                }
                        )
                        // Example: the server returns an empty categories array. The empty list is
                        // emitted and cached, then first() throws. The selection stays null, and
                        // because the cache is empty the next getDataList fetches the categories
                        // again.
                        _rankingCategories = categories.value
                        selectedCategory = selectedCategory ?: categories.value.first()

                    } catch (e: Exception) {
                    }
                },
                endHandler = Runnable {
                    // A selection left over from an earlier load still leads to the contents
                    // request, even if this parse failed.
                    if (selectedCategory != null) {
                        fetchRankingContents(successHandler, endHandler)
                    } else {
                        failureHandler?.run()
                        endHandler?.run()
                    }
                }
            )
        }
    }

    /**
     * The caller's successHandler runs before parseData. No failure handler is passed, so a failed
     * request only reaches the endHandler.
     */
    fun fetchRankingContents(successHandler: Runnable?,
                             endHandler: Runnable?
    ) {
        request(
            DataRequestService.api().getUrl("treatment_event_rankings/categories/${selectedCategory?.id}"),
            successHandler = {
                successHandler?.run()
                parseData(it.body())
            },
            endHandler = endHandler
        )
    }


    internal fun parseData(dataString: String?) {
        // Returns early only when there are no categories and also no selection. Either one alone
        // is enough to go on.
        if(categories.value.isNullOrEmpty() && selectedCategory == null) return

        // Each response replaces the whole list, so switching category never mixes two rankings.
        dataList.clear()
        val result = arrayListOf<Model?>()

        //add table launcher
        result.add(
            SectionTableLauncher().apply {
                backgroundColorRes = R.color.white
                isTabPossible = true
                selectedTabColor = R.color.treatment_700
                type = "raw.table.launcher"

                // One launcher item per category. A tab is selected when its id equals
                // selectedCategory's id, so at most the matching tab is highlighted.
                items = (
                    categories.value.map {
                        ServiceLauncher().apply {
                            id = it.id
                            type = "service_launcher.cell"
                            title = it.name
                            image = it.imageUrl
                            isSelected = it.id == selectedCategory?.id
                        }
                    }
                )
            }
        )

        //add separator
        result.add(SeparatorLine(1, R.color.grey_200, 0, 0))


        //add content
        parseModels(dataString).apply {
            // Only the first ContentText is changed. Its data is read as "yyyy-MM-dd HH:mm:ss" and
            // shown as the HH:mm:ss part after a fixed label, in grey and with a question-mark
            // icon.
            filterIsInstance<ContentText>().firstOrNull()?.apply {
                data = "최종 업데이트 ${DateUtil.convertDateToString("HH:mm:ss", DateUtil.convertStringToDate("yyyy-MM-dd HH:mm:ss", data))}"
                color = ContextCompat.getColor(Global.appContext, R.color.grey_500)
                widthMode = -2
                endIcon = R.drawable.ic_questionmark_xs
            }
            result.addAll(this)
        }

        appendDataList(result)

    }

}
