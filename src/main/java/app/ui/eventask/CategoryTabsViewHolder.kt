/*
 * Binds a SwitchingTabCategoryLauncher row to two tab strips: switchTabView, with one tab per
 * switch type that has a matching item row, and tabLayout, listing the categories of the current
 * switch type. bindTabs builds the switch strip, subscribes to its selections and then calls
 * populateCategoryTabs. Each switch selection writes launcher.selectedTab and rebuilds the
 * category strip. A category selection writes launcher.selectedCategory and calls
 * invokeUpdateHandler only when the id or category type changed. The launcher holds the shared
 * selection state, which is read back in post callbacks to restore the selected positions once the
 * tabs are laid out.
 */
package app.ui.eventask

import com.ixverel.beautyplastic.R

import android.view.View
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import subscriptions.addTo
import app.ui.binding.CategoryTabsBinding
import app.ui.filterNonNullAndMap
import com.ixverel.beautyplastic.extension.tabSelected
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.event.SwitchingTabCategoryLauncher
import com.ixverel.beautyplastic.view.custom.SwitchTapView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class CategoryTabsViewHolder(itemView: View) :
    BindingViewHolder<CategoryTabsBinding>(itemView) {

    override fun createBinding(itemView: View) = CategoryTabsBinding.bind(itemView)

    override fun bindItem(model: Model) {
        // Any Model other than SwitchingTabCategoryLauncher makes this cast throw
        // ClassCastException.
        bindTabs(model as SwitchingTabCategoryLauncher)
    }

    fun bindTabs(data: SwitchingTabCategoryLauncher) {
        // With zero or one switch types the strip is hidden, but its tabs are still built and
        // selected below.
        binding.switchTabView.visibility =
            if (data.switchTypes.size > 1) View.VISIBLE else View.GONE
        binding.switchTabView.removeAllTabs()
        // A switch type with no item row whose tab equals it is dropped, and only the first
        // matching row is used, so tab positions match tabSwitchTypes. For example, switchTypes
        // [SURGERY, TREATMENTS] with rows only for TREATMENTS give one tab at position 0.
        data.switchTypes
            .mapNotNull { tab ->
                data.items.data.firstOrNull { it.tab == tab }
            }
            .map { row ->
                SwitchTapView.TabItem(
                    R.color.color_default,
                    row.tab?.let {
                        // A row with a null tab falls back to color_default and an empty label.
                        when(it) {
                            SwitchingTabCategoryLauncher.Tab.SURGERY -> R.color.color_secondary
                            SwitchingTabCategoryLauncher.Tab.TREATMENTS -> R.color.colorPrimary
                        }
                    } ?: R.color.color_default,
                    row.tab?.let { when(it) {
                        SwitchingTabCategoryLauncher.Tab.SURGERY -> "성형"
                        SwitchingTabCategoryLauncher.Tab.TREATMENTS -> "시술"
                    } } ?: ""
                )
            }.map { binding.switchTabView.createTab(it) }
            .forEach { binding.switchTabView.addTab(it) }

        // The subscription is made before the posted selection, so that selection reaches
        // onTabSelected and writes launcher.selectedTab.
        binding.switchTabView.tabSelected()
            .subscribe { this.onTabSelected(data, it) }
            .addTo(subscriptions)
            .addTo(disposables)

        // If selectedTab is null or has no tab, indexOf gives -1, getTabAt returns null and no tab
        // is selected.
        binding.switchTabView.post { selectCurrentTab(data) }

        // The category strip is built at once from the current selectedTab, before the posted
        // switch selection runs.
        populateCategoryTabs(data)
    }

    private fun selectCurrentTab(data: SwitchingTabCategoryLauncher) {
        val index = tabSwitchTypes(data).indexOf(data.selectedTab)
        binding.switchTabView.getTabAt(index)?.select()
    }

    private fun onTabSelected(launcher: SwitchingTabCategoryLauncher, tab: TabLayout.Tab?) {
        // A null tab is treated as position 0. A position past the end of the tabbed switch
        // types sets selectedTab to null.
        launcher.selectedTab = tabSwitchTypes(launcher).getOrNull(tab?.position ?: 0)
        populateCategoryTabs(launcher)
    }

    /**
     * Switch types that get a tab, in tab order.
     */
    private fun tabSwitchTypes(data: SwitchingTabCategoryLauncher) = data.switchTypes
        .filter { switchType -> data.items.data.any { it.tab == switchType } }

    /**
     * Each call starts from an empty strip with no selection listeners, so repeated calls do not
     * stack tabs or handlers.
     */
    private fun populateCategoryTabs(data: SwitchingTabCategoryLauncher) {
        binding.tabLayout.removeAllTabs()
        binding.tabLayout.clearOnTabSelectedListeners()

        // The fallback is the first switch type even when no row matches it, and in that case
        // tabCategories ends up empty.
        val currentTab = data.selectedTab
            ?: data.switchTypes.firstOrNull()

        // Colors of every category depend on its type and id
        data.items.data.forEach { row ->
            row.items.data.forEach {
                // The first true flag in the when order wins. For example, a category with
                // categoryType 306 gets colorPrimary even if its id contains "3". Categories in
                // every row are recolored, not only those under the current tab.
                val isSurgery = it.categoryType == 306
                val isTreatment = it.id?.contains("3") == true
                val isWellness = it.id?.contains("4") == true
                val isPrepaymentEvent = it.id == "prepayment_event"

                it.contentsColor = when {
                    isSurgery -> ContextCompat.getColor(Global.appContext, R.color.colorPrimary)
                    isTreatment -> ContextCompat.getColor(Global.appContext, R.color.color_secondary)
                    isWellness -> ContextCompat.getColor(Global.appContext, R.color.colorPrimary)
                    isPrepaymentEvent -> ContextCompat.getColor(Global.appContext, R.color.colorPrimary)
                    else -> ContextCompat.getColor(Global.appContext, R.color.color_secondary)
                }

                it.contentsTextColor = when {
                    isSurgery -> ContextCompat.getColor(Global.appContext, R.color.color_primary_text)
                    isTreatment -> ContextCompat.getColor(Global.appContext, R.color.color_secondary_text)
                    isWellness -> ContextCompat.getColor(Global.appContext, R.color.color_primary_text)
                    isPrepaymentEvent -> ContextCompat.getColor(Global.appContext, R.color.color_primary_text)
                    else -> ContextCompat.getColor(Global.appContext, R.color.color_secondary_text)
                }
            }
        }

        // Rows for the current tab are concatenated in row order, so tab position i maps to
        // tabCategories[i].
        val tabCategories = data.items.data.filter { it.tab == currentTab }
            .flatMap { it.items.data }
        tabCategories
            .map { cat ->
                binding.tabLayout.createTab(cat) {
                    onCategoryTabClick(it)
                }
            }
            .forEach {
                // Tabs are added unselected, and the one selection happens later in selectTabFor.
                binding.tabLayout.addTab(it, false)
            }

        // distinctUntilChanged drops a repeat of the same category in a row, compared with equals.
        binding.tabLayout.tabSelected()
            .map { tab -> categoryAt(tabCategories, tab) }
            .filterNonNullAndMap()
            .distinctUntilChanged()
            .share()
            .subscribe { onCategorySelected(data, it) }
            .addTo(disposables)
            .addTo(subscriptions)

        binding.tabLayout.post { selectTabFor(tabCategories, data) }
    }

    private fun onCategoryTabClick(view: View) {
        // No action on click
    }

    private fun selectTabFor(categories: List<FavoriteCategory>, launcher: SwitchingTabCategoryLauncher) {
        // A null or absent selectedCategory gives -1, which is coerced to 0, so the first category
        // is selected. With no categories, getTabAt(0) returns null and nothing happens.
        val currentIndex = categories.indexOf(launcher.selectedCategory).coerceAtLeast(0)
        binding.tabLayout.getTabAt(currentIndex)?.select()
    }

    private fun categoryAt(categories: List<FavoriteCategory>, tab: TabLayout.Tab?): FavoriteCategory? {
        // A null tab maps to -1, for which getOrNull returns null.
        return categories.getOrNull(tab?.position ?: -1)
    }

    private fun onCategorySelected(launcher: SwitchingTabCategoryLauncher, selectedCategory: FavoriteCategory) {
        // Matching is by id and categoryType, not by reference, so reselecting an equal category
        // does not call the update handler.
        if (launcher.selectedCategory?.id != selectedCategory.id || launcher.selectedCategory?.categoryType != selectedCategory.categoryType) {
            launcher.selectedCategory = selectedCategory
            launcher.invokeUpdateHandler()
        }
    }

}
