/*
 * Handles selection of a surgery category tab by position. It updates the view model's current
 * category, then delegates the tab selection with a callback that adjusts three shared Dp states.
 */
package com.ixverel.beautyplastic.domain.usecase.region

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.viewmodel.event.RegionEventSurgeryComposeViewModel

class RegionEventSurgeryCategorySelected(
    private val categories: List<FavoriteCategory>,
    private val model: RegionEventSurgeryComposeViewModel,
    private val firstDp: MutableState<Dp>,
    private val secondDp: MutableState<Dp>,
    private val thirdDp: MutableState<Dp>,
    private val context: Context
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // An out-of-range position leaves the current category unchanged, but the tab selection
        // below still runs with that position.
        categories.getOrNull(position)?.let {
            model.updateCurrentCategory(it)
        }
        // The three Dp states are wrapped in a RegionEventSurgeryChangeCategory so the tab helper
        // can update them through its callback.
        selectSurgeryCategoriesTab(
            context = context,
            position = position,
            categories = categories,
            callback = RegionEventSurgeryChangeCategory(
                firstDp = firstDp,
                secondDp = secondDp,
                thirdDp = thirdDp
            )
        )
    }

}
