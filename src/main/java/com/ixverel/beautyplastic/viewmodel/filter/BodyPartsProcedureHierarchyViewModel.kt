/*
 * Loads the procedure category tree and builds one list from a surgery section and a treatment
 * section, each with a header, joined by a divider. It then restores earlier selections onto the
 * list and appends it to the list data. Selected leaf paths are kept in a BehaviorSubject that
 * callers read or observe. selectFilter adds or removes a path according to the isSelected flag
 * the caller set on its deepest category beforehand, and in SINGLE mode every selection first
 * clears the previous ones.
 */
package com.ixverel.beautyplastic.viewmodel.filter

import android.os.SystemClock
import androidx.compose.ui.graphics.toArgb
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.manager.AppServiceType.Type
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import resources.ColorResources
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject

class BodyPartsProcedureHierarchyViewModel(
    val mode: SelectMode,
    private val prevSelectedFilters: List<FavoriteCategory.HierarchyCategory>

    ) :
    DataListViewModel() {


    enum class SelectMode {
        SINGLE,
        MULTIPLE
    }
    data class Header(
        val title: String,
        val description: String
    ) : Model()
    /**
     * Seeded with an empty list, so value is never null for the !! reads below.
     */
    private var selectedFiltersSubject = lazy { BehaviorSubject.create(emptyList<FavoriteCategory.HierarchyCategory>()) }
    private val selectedSubject
        get() = selectedFiltersSubject.value

    fun getSelectedFilters(): List<FavoriteCategory.HierarchyCategory> = selectedSubject.value!!
    fun observeSelectedFilters(): Observable<List<FavoriteCategory.HierarchyCategory>> =
        selectedSubject.asObservable()

    fun reset() {
        clearSelection()
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?) {
        request(
            ServerUrlConfig.apiService.getUrl("shared/review_display/filter_categories"),
            successHandler = { response: Response<String> ->
                    try {
                        val body = response.body()

                        // A null body or a missing categories array throws, the catch below
                        // swallows it, and no data is appended.
                        val categories = JsonParser.parseString(body)
                            .asJsonObject["categories"]
                            .asJsonArray.map {
                                GsonUtils.getGson().fromJson(
                                    it,
                                    FavoriteCategory::class.java
                                )
                            }

                        // Only categoryType 305 goes to SURGERY; every other type lands in
                        // TREATMENTS.
                        val categoryPairs: Map<AppServiceType.Type, List<FavoriteCategory>> =
                            categories.groupBy { it -> if (it.categoryType == 305) Type.SURGERY else Type.TREATMENTS }
                        val first = categoryPairs[Type.SURGERY] ?: emptyList<FavoriteCategory>()
                        // Example: 2 surgery and 3 treatment categories give [header, s1, s2,
                        // divider, header, t1, t2, t3]. With no surgery ones the list is [header,
                        // t1, t2, t3] without a divider, and with no treatment ones it ends on the
                        // divider.
                        var allDataList: List<Model> = if (categoryPairs[Type.SURGERY] == null) {
                            emptyList<Model>()
                        } else if (categoryPairs[Type.SURGERY]!!.size == 0) {
                            emptyList<Model>()
                        } else {
                            listOf(
                                createHeader(
                                    "성형",
                                    "쌍꺼풀, 코 수술 등 외과적 시술"
                                )
                            ) + first
                        }

                        if (allDataList.isNotEmpty()) {
                            allDataList = allDataList + createDivider()
                        }

                        allDataList = allDataList + if (categoryPairs[Type.TREATMENTS] == null) {
                            emptyList<Model>()
                        } else if (categoryPairs[Type.TREATMENTS]!!.size == 0) {
                            emptyList<Model>()
                        } else {
                            listOf(
                                createHeader(
                                    "쁘띠",
                                    "필러, 보톡스 등 비수술적 시술"
                                )
                            ) + categoryPairs[Type.TREATMENTS]!!
                        }

                        // Runs before appendData, so the flags on the categories are set and the
                        // subject already holds the restored paths when the list is appended.
                        allDataList = applyPreviousSelections(allDataList)

                        appendData(allDataList.toMutableList())
                    } catch (ignored: Exception) {
                    }
                }
        )
    }

    /**
     * Restores saved paths by setting tab and selection flags on the loaded objects and calling
     * selectFilter for each match; it returns the same list it was given.
     */
    private fun applyPreviousSelections(dataList: List<Model>): List<Model> {
        // 비어 있는 단계가 있는 필터가 있으면 최하위 Category로 전체 트리를 탐색
        val hasMissingLevel = prevSelectedFilters.any { filter ->
            filter.categories.any { it == null }
        }

        if (hasMissingLevel) {
            // 이전 Category 식별용
            val prevLevel4: List<Category?> =
                prevSelectedFilters.map { it.categories.lastOrNull() }


            // Every non-null level5 under every non-null level4 gets isSelected set to whether it
            // equals (==) any saved deepest category, so unmatched ones are cleared. Matches mark
            // both parent tabs and go through selectFilter, which adds them because their flag is
            // now true.
            dataList.asSequence()
                .filterIsInstance<FavoriteCategory>()
                .forEach { level1 ->
                    level1.subCategories?.forEach { level4 ->
                        if (level4 == null) return@forEach
                        level4.subCategories?.forEach { level5 ->

                            val isSelected = prevLevel4.any { it == level5 }

                            if (level5 != null) {
                                level5.isSelected = isSelected
                            }

                            if (isSelected) {
                                level1.isTabSelected = true
                                level4.isTabSelected = true
                                selectFilter(
                                    FavoriteCategory.HierarchyCategory(level1, level4, level5)
                                )
                            }
                        }
                    }
                }

            return dataList
        }

        // 그 외에는 단계별 경로로 Category를 찾는다
        for (filter in prevSelectedFilters) {
            // Index 0 is matched against the top-level list items, index 1 against their
            // subCategories and index 2 one level lower. For example, saved [A, B, C] is restored
            // only if A is in the list, B is under A and C is under B; otherwise the filter is
            // skipped.
            val level1 = dataList.firstOrNull { filter.categories.getOrNull(0) == it } as? FavoriteCategory
            val level4 = level1?.subCategories?.firstOrNull { filter.categories.getOrNull(1) == it }
            val level5 = level4?.subCategories?.firstOrNull { filter.categories.getOrNull(2) == it }

            if (level1 != null && level4 != null && level5 != null) {
                level1.isTabSelected = true
                level4.isTabSelected = true
                level5.isSelected = true
                selectFilter(
                    FavoriteCategory.HierarchyCategory(level1, level4, level5)
                )
            }
        }


        return dataList
    }



    private fun createHeader(title: String, subTitle: String): Header {
        return Header(title, subTitle).apply {
            // The id is the current thread's CPU time in milliseconds, as text.
            id = SystemClock.currentThreadTimeMillis().toString()
        }
    }

    private fun createDivider(): SeparatorLine {
        return SeparatorLine(8, ColorResources.divider).apply {
            composeSeparatorColor = SemanticColorToken.Divider.default
        }
    }

    /**
     * The caller sets isSelected on the deepest category first: true appends the path and false
     * removes it. For example, in MULTIPLE mode with [P] selected, a path Q whose leaf is true
     * gives [P, Q]; in SINGLE mode the list is cleared first, so the same call gives [Q].
     */
    fun selectFilter(selectedFilter: FavoriteCategory.HierarchyCategory) {
        if(mode == SelectMode.SINGLE) {
            clearSelection()
        }

        val currentSelectList = selectedSubject.value!!
        val finalList =
            if(selectedFilter.categories.lastOrNull()?.isSelected == true) {
                currentSelectList.plus(selectedFilter)
            } else {
                currentSelectList.minus(selectedFilter)
            }

        selectedSubject.onNext(finalList)
    }

    private fun clearSelection() {
        // Only the deepest category of each path is reset; the isTabSelected flags on its parents
        // stay as they are.
        selectedSubject.value!!.forEach { selectedFilter ->
            // 최하위 Category의 선택 상태만 해제
            selectedFilter.categories.lastOrNull()?.isSelected = false
        }
        selectedSubject.onNext(emptyList())
    }
}
