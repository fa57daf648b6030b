/*
 * Sets a section header's detail handler so that choosing the header tells the screen's
 * SearchDoctorViewModel which section was selected.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import android.content.Context

import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorViewModel

import app.core.ModelBinder

private class SectionHeaderDetailBinder : ModelBinder<SectionHeader> {
    override fun onItemClick(data: SectionHeader, context: Context, viewModel: ActionViewModel) = Unit

    override fun bind(data: SectionHeader, viewModel: ActionViewModel) {
        super.bind(data, viewModel)

        // Any earlier handler is replaced, not wrapped. With any other ActionViewModel type, the
        // handler does nothing.
        data.detailHandler = { sectionHeader ->
            if (viewModel is SearchDoctorViewModel) {
                viewModel.selectSection(sectionHeader)
            }
        }
    }
}
