/*
 * Turns each index that a collected flow emits into a category selection on the view model.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorViewModel2
import kotlinx.coroutines.flow.FlowCollector

class CategorySelectCollector(
    private val viewModel: SearchDoctorViewModel2,
) : FlowCollector<Int> {
    /**
     * Emitting a value and calling selectIndex directly do the same thing.
     */
    override suspend fun emit(value: Int) = selectIndex(value)

    suspend fun selectIndex(index: Int) {
        viewModel.selectCategoryPosition(index)
    }
}
