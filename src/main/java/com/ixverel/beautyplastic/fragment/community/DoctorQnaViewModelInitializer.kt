/*
 * Factory for the Doctor Q&A view model that builds a new model on each call, passing it a list
 * with one SearchDoctorSideEffectBinder.
 */
package com.ixverel.beautyplastic.fragment.community

import androidx.lifecycle.viewmodel.CreationExtras

import com.ixverel.beautyplastic.viewmodel.talk.DoctorQnaComposeViewModel

object DoctorQnaViewModelInitializer : (CreationExtras) -> DoctorQnaComposeViewModel {
    override fun invoke(creationExtras: CreationExtras): DoctorQnaComposeViewModel =
        DoctorQnaComposeViewModel(
            listOf(SearchDoctorSideEffectBinder()),
        )
}
