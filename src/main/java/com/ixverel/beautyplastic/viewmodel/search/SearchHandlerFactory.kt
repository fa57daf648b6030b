/*
 * Builds the binders for a search detail screen: an event binder always, plus doctor or hospital
 * binders chosen by the scheme's type query parameter.
 */
package com.ixverel.beautyplastic.viewmodel.search

import app.core.ModelBinder
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.HospitalBinder
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.SectionTableHorizontalBinder

@Suppress("UNCHECKED_CAST")
fun createSearchHandlers(scheme: String?): List<ModelBinder<Model>> {
    // Type is null when the scheme is null or is not a search detail URI, which leaves only the
    // event binder.
    val type = scheme
        ?.takeIf { it.startsWith("babi://v6/detail/search") }
        ?.parseUri()
        ?.getQueryParameter("type")

    return buildList {
        add(EventDetailBinder() as ModelBinder<Model>)

        when (type) {
            SearchResultViewModel.SearchContentType.DOCTOR.type -> add(SearchDoctorDetailBinder() as ModelBinder<Model>)
            SearchResultViewModel.SearchContentType.HOSPITAL.type -> {
                add(HospitalBinder() as ModelBinder<Model>)
                add(SectionTableHorizontalBinder() as ModelBinder<Model>)
            }
        }
    }
}
