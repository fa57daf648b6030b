/*
 * A view holder that shows a two-level tab launcher. The upper switching tab row has one tab per
 * switch type that has a matching category row. The lower category row lists only the categories
 * of the selected switch type. Picking an upper tab stores it in selectedTab and rebuilds the
 * lower row. Picking a category stores it in selectedCategory and calls runUpdate. Every selection
 * stream is added to both subscriptions and detachDisposable, and each row restores its selection
 * in a posted step once its tabs exist.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderSwitchingTabCategoryLauncherBinding
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.tabSelected
import com.ixverel.beautyplastic.model.content.event.SwitchingTabCategoryLauncher
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.SwitchTapView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SwitchingTabCategoryLauncherViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderSwitchingTabCategoryLauncherBinding, SwitchingTabCategoryLauncher>(itemView) {
    override fun bindByModel(data: SwitchingTabCategoryLauncher) {
        with(binding.switchingTab) {
            // This counts switchTypes, not the tabs actually built, so the row can be shown with a
            // single tab when a switch type has no matching category row.
            visibility = if (data.switchTypes.size > 1) View.VISIBLE else View.GONE
            // Clearing first stops a rebind from appending a second set of tabs.
            removeAllTabs()
            getTabItems(data)
                .map { item ->
                    newTab(item).apply {
                        // The click listener only sends tracking; the selection itself is handled
                        // by the tabSelected stream below.
                        view.setOnClickListener {
                            EventTracker.shared.sendClickDisplayAdTab(item.text)
                        }
                    }
                }
                .forEach { addTab(it) }
            binding.switchingTab.tabSelected()
                .subscribe {
                    // The position indexes tabSwitchTypes, the same filtered list that getTabItems
                    // builds tabs from, so indices line up. A null tab reads as position 0, and an
                    // out-of-range position yields null, which setupCategories treats as the first
                    // switch type.
                    data.selectedTab = tabSwitchTypes(data).getOrNull(it?.position ?: 0)
                    setupCategories(data)
                }
                .addDisposable(subscriptions)
                .addDisposable(detachDisposable)
            post {
                // indexOf gives -1 when selectedTab is null or has no tab, and the ?. skips select
                // when getTabAt returns null.
                getTabAt(tabSwitchTypes(data).indexOf(data.selectedTab))?.select()
            }
        }

        // The lower row is built right away from the current model, without waiting for a tab
        // selection event.
        setupCategories(data)
    }

    private fun setupCategories(model: SwitchingTabCategoryLauncher) {
        binding.categories.run {
            removeAllTabs()
            // This removes listeners left by an earlier build, so old category lists stop reacting
            // to taps.
            clearOnTabSelectedListeners()

            // Without a stored tab the first switch type is used, which can give an empty row if
            // no category row has that tab.
            val selectedTab = model.selectedTab ?: model.switchTypes.firstOrNull()
            // Colors each category by its type and id prefix
            model.items.data
                .forEach { item ->
                    item.items.data.forEach { category ->
                        val isSurgery = category.categoryType == 306
                        // Checks run in order, so a category with categoryType 306 gets treatment
                        // colors even when its id starts with "3". An id "412" is treatment, and
                        // any other category gets primary colors. All rows are colored, not only
                        // the visible one.
                        val isPiBuk = category.id?.startsWith("3") == true
                        val isTreatment = category.id?.startsWith("4") == true
                        val isEvent = category.id == "prepayment_event"
                        category.contentsColor = when {
                            isSurgery -> ContextCompat.getColor(Global.appContext, R.color.treatment_700)
                            isPiBuk -> ContextCompat.getColor(Global.appContext, R.color.primary_700)
                            isTreatment -> ContextCompat.getColor(Global.appContext, R.color.treatment_700)
                            isEvent -> ContextCompat.getColor(Global.appContext, R.color.treatment_700)
                            else -> ContextCompat.getColor(Global.appContext, R.color.primary_700)
                        }
                        category.contentsTextColor = when {
                            isSurgery -> ContextCompat.getColor(Global.appContext, R.color.treatment_800)
                            isPiBuk -> ContextCompat.getColor(Global.appContext, R.color.primary_800)
                            isTreatment -> ContextCompat.getColor(Global.appContext, R.color.treatment_800)
                            isEvent -> ContextCompat.getColor(Global.appContext, R.color.treatment_800)
                            else -> ContextCompat.getColor(Global.appContext, R.color.primary_800)
                        }
                    }
                }
            val categories = model.items.data
                .filter { categoryRow -> categoryRow.tab == selectedTab }
                .flatMap { it.items.data }

            categories
                .map { category ->
                    createTab(category) {
                        EventTracker().sendClickCategoryRow(category.name, category.badge?.text)
                    }
                }
                .forEach { addTab(it, false) }
            binding.categories.tabSelected()
                .map { categories.getOrNull(it?.position ?: -1) }
                .filterNotNull()
                .distinctUntilChanged()
                .share()
                .apply {
                    subscribe {
                        // runUpdate is called only when id or categoryType differs from the stored
                        // category.
                        if (model.selectedCategory?.id != it.id || model.selectedCategory?.categoryType != it.categoryType) {
                            model.selectedCategory = it
                            model.runUpdate()
                        }
                    }
                        .addDisposable(detachDisposable)
                        .addDisposable(subscriptions)
                }

            post {
                // With no stored category, indexOf gives -1, which is raised to 0. The first
                // category is then selected, and through the stream above it becomes
                // selectedCategory.
                getTabAt(categories.indexOf(model.selectedCategory).coerceAtLeast(0))?.select()
            }
        }
    }

    private fun getTabItems(data: SwitchingTabCategoryLauncher) = data.switchTypes
        .mapNotNull { switchType ->
            data.items.data.find { it.tab == switchType }
        }
        .map { tab ->
            SwitchTapView.TabItem(
                textColor = R.color.grey_400,
                textSelectedColor = when (tab.tab) {
                    SwitchingTabCategoryLauncher.Tab.ALL -> R.color.grey_900
                    SwitchingTabCategoryLauncher.Tab.TREATMENTS -> R.color.treatment_700
                    SwitchingTabCategoryLauncher.Tab.SURGERY -> R.color.primary_700
                },
                text = when (tab.tab) {
                    SwitchingTabCategoryLauncher.Tab.ALL -> "전체"
                    SwitchingTabCategoryLauncher.Tab.TREATMENTS -> "쁘띠/피부"
                    SwitchingTabCategoryLauncher.Tab.SURGERY -> "성형"
                }
            )
        }

    /**
     * Switch types that get a tab, in tab order.
     */
    private fun tabSwitchTypes(data: SwitchingTabCategoryLauncher) = data.switchTypes
        .filter { switchType -> data.items.data.any { it.tab == switchType } }

    override fun createBinding(itemView: View) = ViewholderSwitchingTabCategoryLauncherBinding.bind(itemView)

}
