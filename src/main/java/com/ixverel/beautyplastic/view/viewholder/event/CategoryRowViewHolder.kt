/*
 * Shows a row of category tabs for a CategoryRow and writes the user's tab choice back into that
 * model. Assigning categories rebuilds the tabs. selectedTab turns tab-selection events into the
 * category at that tab's position, drops repeats and nulls, and is shared. bindByModel first tints
 * the tabs by the model's section, then loads the categories, then subscribes to selectedTab. That
 * subscription is added to detachDisposable.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.ViewholderCategoryRowBinding
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.tabSelected
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.event.CategoryRow
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import rx.Observable

class CategoryRowViewHolder(
    itemView: View,
) : ModelBindingViewHolder<ViewholderCategoryRowBinding, CategoryRow>(itemView) {
    /**
     * The setter removes and re-adds every tab on each assignment, even when the new list equals
     * the old one.
     */
    var categories = listOf<FavoriteCategory>()
        set(value) {
            field = value
            binding.categories.removeAllTabs()
            binding.categories.addTabs(value)
        }

    /**
     * Built once at construction, so the map reads whatever categories holds when a tab is
     * selected, not when the holder was bound.
     */
    private val selectedTab: Observable<FavoriteCategory> =
        binding.categories.tabSelected().map {
            // A null tab or a position past the list end gives null, which filterNotNull then
            // drops. For example, position 3 with two categories yields null.
            categories.getOrNull(it?.position ?: -1)
        }.distinctUntilChanged().filterNotNull().share()

    override fun bindByModel(data: CategoryRow) {
        // A null section uses the same colors as SURGERY, so only TREATMENTS changes the tint.
        binding.categories.contentsColor =
            when (data.section) {
                null -> ContextCompat.getColor(Global.appContext, R.color.primary_700)
                AppServiceType.Type.SURGERY -> ContextCompat.getColor(Global.appContext, R.color.primary_700)
                AppServiceType.Type.TREATMENTS -> ContextCompat.getColor(Global.appContext, R.color.treatment_700)
            }

        binding.categories.contentsTextColor =
            when (data.section) {
                null -> ContextCompat.getColor(Global.appContext, R.color.primary_800)
                AppServiceType.Type.SURGERY -> ContextCompat.getColor(Global.appContext, R.color.primary_800)
                AppServiceType.Type.TREATMENTS -> ContextCompat.getColor(Global.appContext, R.color.treatment_800)
            }
        // Assigning here runs the setter, which rebuilds the tabs from the model's items.
        categories = data.items.data

        // Picking the same category twice in a row fires once because of distinctUntilChanged.
        // Each selection marks only that one category as selected, refreshes the model and logs
        // the category's name and badge text.
        selectedTab.subscribe {
            data.setSelected(listOf(it))
            data.runUpdate()
            EventTracker().sendClickCategoryRow(
                it.name,
                it.badge?.text,
            )
        }.addDisposable(detachDisposable)
    }

    override fun createBinding(itemView: View): ViewholderCategoryRowBinding {
        return ViewholderCategoryRowBinding.bind(itemView)
    }
}
