/*
 * Gives each doctor answer of a search result a detail handler that pushes that answer's scheme
 * through the view model. Null doctorAnswers leave nothing bound, and the overload that takes a
 * context does nothing.
 */
package com.ixverel.beautyplastic.fragment.community

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class SearchDoctorSideEffectBinder : DataBinder<SearchDoctor> {
    override fun bind(data: SearchDoctor, context: Context, viewModel: ActionViewModel) = Unit

    override fun bind(data: SearchDoctor, viewModel: ActionViewModel) {
        data.doctorAnswers?.forEach { talk ->
            talk.detailHandler = {
                viewModel.push(talk.scheme)
            }
        }
    }
}
