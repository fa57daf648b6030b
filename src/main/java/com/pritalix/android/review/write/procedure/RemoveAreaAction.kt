/*
 * Callback object that removes its fixed area from the view model's selection when invoked.
 */
package com.pritalix.android.review.write.procedure

import com.pritalix.android.review.write.model.ProcedureArea

internal class RemoveAreaAction(
    private val viewModel: ProcedureAreaSelectionViewModel,
    private val area: ProcedureArea,
) : () -> Unit {
    override fun invoke() {
        viewModel.removeSelectedArea(area)
    }
}
