/*
 * Model for an event benefit calculator item. It draws itself through
 * EventBenefitCalculatorItemComponent and, once bound, sends detail taps to the view model's
 * scheme navigation.
 */
package com.ixverel.beautyplastic.model.content.event

import android.content.Context
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.EventBenefitCalculatorItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelGettable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import navigation.applyScheme

/**
 * maxMissionPrice defaults to 0 so the model can be built without arguments. As a data class, its
 * equals, hashCode and copy cover only this constructor property.
 */
data class EventBenefitCalculator(val maxMissionPrice: Int = 0) :
    Model(),
    ModelComposable,
    ModelDataBindable,
    ModelGettable {
    /**
     * Until bindData runs, detailHandler keeps whatever Model set. Afterwards, each tap passes the
     * tapped item's scheme to applyScheme on the given view model.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        detailHandler = {
            viewModel.applyScheme(it.scheme)
        }
    }

    @Composable
    override fun ComposeModel() {
        // Passes this model itself, so the component reads maxMissionPrice and the bound handler
        // from it.
        EventBenefitCalculatorItemComponent(eventBenefitCalculator = this)
    }
}
