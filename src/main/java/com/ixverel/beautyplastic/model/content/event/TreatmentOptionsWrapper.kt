/*
 * Holds the treatment options for an event and serves them to both model interfaces:
 * composeContent hands the whole list to TreatmentOptionsComponent, and bindData passes the
 * context and view model on to every option.
 */
package com.ixverel.beautyplastic.model.content.event

import android.content.Context
import androidx.compose.runtime.Composable
import app.ui.eventdetail.TreatmentOptionsComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

data class TreatmentOptionsWrapper(
    val items: Items
) : Model(), ModelComposable, ModelDataBindable {

    data class Items(
        val data: List<TreatmentOption>
    )

    @Composable
    override fun composeContent() {
        TreatmentOptionsComponent(treatmentOptions = items.data)
    }

    override fun bindData(
        context: Context,
        viewModel: ActionViewModel
    ) {
        // Options are bound in list order, and an empty list binds nothing.
        items.data.forEach { o: TreatmentOption -> o.bindData(context, viewModel) }
    }
}
