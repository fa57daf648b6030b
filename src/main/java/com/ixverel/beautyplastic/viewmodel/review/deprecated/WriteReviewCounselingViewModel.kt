/*
 * Loads the concern category list as toggle filters, feeds it to the data list and marks which
 * filters hold selected categories. getDataList goes through getCategoryFilterList, which fetches
 * from the server only while the shared companion list is empty and otherwise reuses that list.
 * Both paths bind each filter to this instance's selectedCategories, single-select flag and
 * selectChanged subject. They then pass a copy of the list through checkSelectedCategories before
 * appendDataList. reset clears the selections and items but keeps the category cache.
 */
package com.ixverel.beautyplastic.viewmodel.review.deprecated

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.filter.ToggleFilter
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import rx.subjects.PublishSubject

// 고민 카테고리 목록은 companion 에 캐시되어 화면 간에 재사용됨
@kotlin.Deprecated(message = "v6 들어가면서 성형/시술 화면으로 나눠서 적용됨")
class WriteReviewCounselingViewModel: DataListViewModel() {
    companion object {
        val categories = arrayListOf<Model>()
    }
    val selectedCategories = arrayListOf<Category>()
    /**
     * Ids used to rebuild selectedCategories when that list is empty.
     */
    val selectedIds = arrayListOf<String>()
    /**
     * Handed to every filter as toggleChanged.
     */
    val selectChanged = PublishSubject.create<Boolean>()
    var isSingleSelectable = false

    /**
     * Acts only when selectedCategories is empty and selectedIds is not. It collects every child
     * category of the cached filters whose id is in selectedIds. It then sets opened on each
     * filter of the given list by whether selectedCategories contains that filter. In every other
     * case the list comes back untouched.
     */
    private fun checkSelectedCategories(list: List<Model>): List<Model> {
        if (selectedCategories.isEmpty()) {
            if(selectedIds.isEmpty().not()) {
                // 단일필터
                categories.filterIsInstance<ToggleFilter>().forEach { parent ->
                    parent.subCategories?.forEach { child ->
                        if(selectedIds.contains(child?.id)) {
                            child?.let {
                                selectedCategories.add(it)
                            }
                        }
                    }
                }

                return list.map {
                    return@map if(it is ToggleFilter) {
                        it.opened = selectedCategories.isEmpty().not()
                            && selectedCategories.contains(it)
                        it
                    } else it
                }
            }
        }

        return list
    }

    private fun getCategoryFilterList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        if (categories.isEmpty()) {
            val request = DataRequestService.api()
                .getUrl("reviews/concern/meta/categories")

            NetworkManager.request(
                request,
                startHandler,
                successHandler = { response ->
                    successHandler?.run()
                    try {
                        // The success handler has already run before parsing starts. The whole
                        // array is mapped before addAll, so a parse error caught below adds
                        // nothing, and the list is still appended even when it is empty.
                        categories.addAll(
                            JsonParser.parseString(response.body())
                                .asJsonObject
                                .get("categories")
                                .asJsonArray
                                .map {
                                    GsonUtil.getDateConvertGson().fromJson(it, ToggleFilter::class.java).apply {
                                        type = "filter.toggle"
                                        selectedCategories = this@WriteReviewCounselingViewModel.selectedCategories
                                        // 필터 여닫기 분기 처리
                                        opened = this@WriteReviewCounselingViewModel.selectedCategories.isEmpty().not()
                                            && this@WriteReviewCounselingViewModel.selectedCategories.contains(this)
                                        isMultiSelectable = false
                                        // 단일, 복수 지원
                                        isTotalSingleSelectable = this@WriteReviewCounselingViewModel.isSingleSelectable
                                        toggleChanged = this@WriteReviewCounselingViewModel.selectChanged
                                    }
                                }.filter {
                                    // Entries with id "0" are dropped before they are cached.
                                    it.id != "0"
                                }
                        )
                    } catch (e: Exception) {
                    }

                    val list = categories.toList()
                    appendDataList(checkSelectedCategories(list).toMutableList())
                },
                failureHandler = { response ->
                    runCallback(failureHandler)
                    NetworkErrorHelper.handleError(response, null)
                },
                endHandler = endHandler
            )
        } else {
            // The cached path calls the start, success and end handlers.
            startHandler?.run()
            successHandler?.run()
            // The cached filters may have been built for an earlier instance, so each one is
            // pointed again at this instance's selection list, flag and subject. map returns the
            // same mutated objects.
            categories.map {
                return@map if(it is ToggleFilter) {
                    it.selectedCategories = selectedCategories
                    it.opened = selectedCategories.isEmpty().not()
                        && selectedCategories.contains(it)
                    it.isTotalSingleSelectable = isSingleSelectable
                    it.toggleChanged = selectChanged
                    it
                }
                else it
            }.run {
                val list = toList()
                appendDataList(checkSelectedCategories(list).toMutableList())
            }

            endHandler?.run()
        }
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        getCategoryFilterList(startHandler, successHandler, failureHandler, endHandler)
    }

    /**
     * Clears both selections and the shown items before refresh. The companion categories stay
     * cached, so a later getCategoryFilterList call reuses them instead of fetching.
     */
    fun reset() {
        selectedCategories.clear()
        selectedIds.clear()
        clearItems()
        refresh()
    }
}
