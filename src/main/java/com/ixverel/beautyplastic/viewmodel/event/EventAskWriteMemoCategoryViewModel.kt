/*
 * Loads the event category filters used when writing an ask memo and keeps track of which
 * categories are selected. The parsed filters live in a companion list shared by all instances, so
 * categories are fetched once and later loads rebuild the data list from that cache. Each
 * ToggleFilter is wired to this instance's selection list, single-select flag and selectChanged
 * subject, so selections made inside a filter land in lists held here. Before the list is
 * appended, checkSelectedCategories turns preselected ids into Category objects and sets each
 * filter's opened flag.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.filter.ToggleFilter
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import rx.subjects.PublishSubject

class EventAskWriteMemoCategoryViewModel: DataListViewModel() {
    companion object {
        /**
         * This list is shared by every instance. Once it is filled, getCategoryFilterList skips
         * the request and reuses these same filter objects.
         */
        val categories = ArrayList<Model>()
    }

    /**
     * The value is copied into each filter when the list is built, so a later change takes effect
     * only on the next build.
     */
    var isSingleSelectable: Boolean = false
    /**
     * Each ToggleFilter gets this same list by reference, so the filters and this view model read
     * and change one list.
     */
    val selectedCategories = ArrayList<Category>()
    /**
     * These are the ids to preselect; they are resolved only while selectedCategories is still
     * empty.
     */
    val selectedIds = ArrayList<String>()
    val selectChanged: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * It acts only when ids are set and nothing is resolved yet. For example, with selectedIds
     * ["12"], every non-null sub category with id "12" in any cached filter is added, and opened
     * is recomputed. Otherwise the list is returned unchanged.
     */
    internal fun checkSelectedCategories(list: List<Model>): List<Model> {
        if (selectedCategories.isEmpty() && selectedIds.isNotEmpty()) {
            val toggleFilters = categories.mapNotNull { it as? ToggleFilter }

            toggleFilters.flatMap {
                it.subCategories ?: emptyList()
            }.forEach {
                // A null sub category is skipped; an id matching several entries adds each of
                // them.
                if (it?.id in selectedIds && it != null) {
                    selectedCategories.add(it)
                }
            }

            // map returns the same objects, so the opened flags change on the cached filters
            // themselves.
            return list.map {
                if (it is ToggleFilter) {
                    it.opened = selectedCategories.isNotEmpty() && it in selectedCategories
                }
                it
            }
        }

        return list
    }

    /**
     * With a filled cache, the list is rebuilt without a request, and successHandler and
     * failureHandler are never called on that path.
     */
    private fun getCategoryFilterList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        if (categories.isNotEmpty()) {
            startHandler?.run()

            appendDataList(
                checkSelectedCategories(
                    categories.map {
                        if (it is ToggleFilter) {
                            // Rewiring points each cached filter at this instance, replacing
                            // whatever instance built or last used it.
                            it.selectedCategories = selectedCategories
                            it.opened = selectedCategories.isNotEmpty() && it in selectedCategories
                            it.isTotalSingleSelectable = isSingleSelectable
                            it.toggleChanged = selectChanged
                        }
                        it
                    }
                ).toMutableList()
            )

            endHandler?.run()
        }
        else {
            val params = hashMapOf<String, Any>(
                "mode" to "filter"
            )

            request(
                DataRequestService.api().getUrl("events/meta/categories", params),
                startHandler,
                { response ->
                    successHandler?.run()

                    try {
                        // The body must be an object holding a categories array, or this throws
                        // and the catch below swallows it. addAll runs only after the whole map
                        // and filter finish, so a failure partway through leaves the cache as it
                        // was. Entries with id "0" are dropped and never cached.
                        val jsonArray = JsonParser.parseString(response.body()).asJsonObject.get("categories").asJsonArray
                        categories.addAll(
                            jsonArray
                                .map {
                                    GsonUtil.getDateConvertGson().fromJson(it, ToggleFilter::class.java).apply {
                                        type = "filter.toggle"
                                        selectedCategories = this@EventAskWriteMemoCategoryViewModel.selectedCategories
                                        opened = this@EventAskWriteMemoCategoryViewModel.selectedCategories.isNotEmpty() &&
                                            this@EventAskWriteMemoCategoryViewModel.selectedCategories.contains(this)
                                        // Each parsed filter is tagged filter.toggle, made not
                                        // multi-selectable and wired to this instance like the
                                        // cached path.
                                        isMultiSelectable = false
                                        isTotalSingleSelectable = this@EventAskWriteMemoCategoryViewModel.isSingleSelectable
                                        toggleChanged = this@EventAskWriteMemoCategoryViewModel.selectChanged

                                        // A filter without sub categories gets itself as its only sub category
                                        if (subCategories.isNullOrEmpty()) {
                                            val filter = this
                                            subCategories = arrayListOf(
                                                Category().apply {
                                                    id = filter.id
                                                    name = filter.name
                                                }
                                            )
                                        }
                                    }
                                }
                                .filter { it.id != "0" }
                        )
                    }
                    catch (e: Exception) {
                        // 파싱 실패
                    }

                    // This runs even after a parse failure, so the list is built from whatever the
                    // cache already holds, possibly nothing.
                    appendDataList(
                        checkSelectedCategories(
                            categories.toList()
                        ).toMutableList()
                    )
                },
                { response ->
                    runCallback(failureHandler)
                    // handleError is given no failure block; failureHandler reaches the caller
                    // only through runCallback above.
                    NetworkErrorHelper.handleError(response, null)
                },
                endHandler
            )
        }
    }

    /**
     * Every load goes through getCategoryFilterList, so each one first checks the shared cache.
     */
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        getCategoryFilterList(
            startHandler,
            successHandler,
            failureHandler,
            endHandler
        )
    }

    /**
     * Both selection lists are emptied before the rebuild, so no ids are resolved and each
     * filter's opened flag becomes false. The shared category cache is kept.
     */
    fun reset() {
        selectedCategories.clear()
        selectedIds.clear()
        clearList()
        refresh()
    }
}
