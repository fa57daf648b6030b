/*
 * Shows a prepayment-event benefit calculator item through
 * PrepaymentEventBenefitCalculatorItemComponent. bindData must run before the detail action is
 * used, because it is what wires that action to RedirectHelper.goBenefitZone with the bound
 * context.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import android.content.Context
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.PrepaymentEventBenefitCalculatorItemComponent
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelGettable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class PrepaymentEventBenefitCalculator : Model(), ModelComposable, ModelDataBindable, ModelGettable {

    @Composable
    override fun composeContent() {
        PrepaymentEventBenefitCalculatorItemComponent()
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // The lambda captures the given context, so later detail taps redirect using the context
        // passed at bind time; the viewModel argument is not used.
        detailHandler = {
            RedirectHelper.goBenefitZone(context)
        }
    }
}
