/*
 * Shows treatment event rankings for one category at a time. A load first obtains the category
 * list, either from the companion cache shared by all instances or from the meta endpoint. It
 * publishes that list through categorySubject and settles on a selected category. Only then does
 * loadRankings fetch rankings for that category. buildSectionTable replaces the list with a tab
 * launcher of categories, a divider and the parsed ranking rows. selectCategory switches tabs by
 * reusing the already published category list.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.R

import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SectionTableLauncher
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.resources3.ColorRes
import app.resources3.DrawableRes
import rx.subjects.BehaviorSubject

class EventDetailViewModel2 : DataListViewModel() {

    /**
     * BehaviorSubject keeps the latest list, and buildSectionTable and selectCategory read it
     * through value.
     */
    val categorySubject: BehaviorSubject<List<FavoriteCategory>> by lazy { BehaviorSubject.create<List<FavoriteCategory>>() }
    /**
     * A category chosen earlier survives reloads because each load only fills it when it is null.
     */
    var selectedCategory: FavoriteCategory? = null

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // With cached categories the meta request is skipped and the first category becomes the
        // default selection.
        if (cachedCategories.isNotEmpty()) {
            categorySubject.onNext(cachedCategories)
            selectedCategory = selectedCategory ?: categorySubject.value.first()
            loadRankings(successHandler, endHandler)
        } else {
            request(
                ServerUrlConfig.apiService.getUrl("treatment_event_rankings/meta/categories"),
                successHandler = { result ->
                    try {
                        val root = JsonParser.parseString(result.body()).asJsonObject
                        categorySubject.onNext(root.get("categories").asJsonArray.map {
                            GsonUtils.gson.fromJson(
                                it,
                                FavoriteCategory::class.java
                            )
                        })
                        // Storing the list in the companion lets later instances skip the meta
                        // request.
                        cachedCategories = categorySubject.value
                        selectedCategory = selectedCategory ?: categorySubject.value.first()
                    } catch (e: Exception) {
                        // Unparseable category data leaves the current state unchanged
                        failureHandler?.run()
                    }
                },
                endHandler = {
                    if (selectedCategory != null) loadRankings(successHandler, endHandler) else endHandler?.run()
                }
            )
        }
    }

    /**
     * The caller's successHandler runs before the rows are built.
     */
    fun loadRankings(successHandler: Runnable?, endHandler: Runnable?) {
        request(
            ServerUrlConfig.apiService.getUrl("treatment_event_rankings/categories/${selectedCategory?.id}"),
            successHandler = { result ->
                successHandler?.run()
                buildSectionTable(result.body().orEmpty())
            },
            endHandler = endHandler
        )
    }

    private fun buildSectionTable(dataString: String) {
        val categories = categorySubject.value
        // Returns only when there is neither a category list nor a selection.
        if (categories.isNullOrEmpty() && selectedCategory == null) return

        // Clearing first makes appendData produce a fresh list rather than adding below the
        // previous category's rows.
        items.clear()

        val sectionTable = SectionTableLauncher().apply {
            backgroundColorRes = R.color.list_background
            isTabPossible = true
            selectedTabColor = R.color.selected_tab
            type = "raw.table.launcher"
            // One tab cell per category, and the cell whose id matches selectedCategory is marked
            // selected.
            items = categorySubject.value.map {
                ServiceLauncher().apply {
                    id = it.id
                    type = "service_launcher.cell"
                    title = it.name
                    image = it.imageUrl
                    isSelected = it.id == selectedCategory?.id
                }
            }
        }

        val dividingLine = SeparatorLine(1, R.color.divider, 0, 0).apply {
            composeSeparatorColor = SemanticColorToken.Divider.`default`
        }

        val newItems = ArrayList<Model>()
        newItems.add(sectionTable)
        newItems.add(dividingLine)

        val results = parseJson(dataString)
        // Only the first ContentText is treated as the update stamp. Its data is parsed as
        // "yyyy-MM-dd HH:mm:ss", reduced to "HH:mm:ss" and placed after a fixed label, with a
        // wrap-content width and a trailing icon.
        results.filterIsInstance<ContentText>().firstOrNull()?.apply {
            data = "최종 업데이트 ${
                DateUtils.formatDateNullable(
                    "HH:mm:ss",
                    DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", data)
                )
            }"
            color = ContextCompat.getColor(Global.appContext(), R.color.update_time_text)
            widthMode = FrameLayout.LayoutParams.WRAP_CONTENT
            endIcon = R.drawable.update_time_icon
        }

        // Parsed rows follow the tab launcher and divider, keeping the tabs at the top.
        newItems.addAll(results)
        appendData(newItems)
    }

    /**
     * The id must match a category in the published list, since first throws otherwise. Pending
     * calls are cancelled before the new rankings request starts.
     */
    fun selectCategory(id: String) {
        cancelAllCalls()
        selectedCategory = categorySubject.value.first { it.id == id }
        loadRankings(null, null)
    }

    /**
     * Returns the category_id query parameter of the scheme, or null when it is absent.
     */
    fun getCategoryIdFromScheme(scheme: String): String? {
        return scheme.parseUri().getQueryParameter("category_id")
    }

    companion object {
        /**
         * Held in the companion, so the category list is fetched at most once while it stays
         * non-empty.
         */
        private var cachedCategories: List<FavoriteCategory> = emptyList()
    }
}
