package com.ixverel.beautyplastic.fragment.community

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.viewmodel.ViewModel

class SearchDoctorSideEffectBinder : DataBinder<SearchDoctor> {
    override fun bind(data: SearchDoctor, context: Context, viewModel: ViewModel) = Unit

    override fun bind(data: SearchDoctor, viewModel: ViewModel) {
        // Each answer's detail handler pushes that answer's scheme. A null list binds nothing.
        data.doctorAnswerList?.forEach { talk ->
            talk.detailHandler = {
                viewModel.push(talk.scheme)
            }
        }
    }
}
