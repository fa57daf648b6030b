/*
 * Models an incoming scheme string as an Event, with one subtype per destination: reviews or
 * doctors and hospitals, each as a tab or as a specific screen. Every subtype carries the raw
 * scheme and a service type. Screen subtypes also carry a screen type and an optional category id
 * that defaults to null.
 */
package com.ixverel.beautyplastic.compose

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorHospitalViewModel
import com.ixverel.beautyplastic.viewmodel.event.ReviewTabViewModel

/**
 * The scheme is open so that each data class overrides it, which puts it into their equals,
 * hashCode and copy.
 */
sealed class ReceivedScheme(
    open val scheme : String
) : Event {

    data class ReviewTab(
        override val scheme: String,
        val serviceType : AppServiceType.Type
    ) : ReceivedScheme(scheme)


    data class ReviewScreen(
        override val scheme: String,
        val serviceType: AppServiceType.Type,
        val screenType : ReviewTabViewModel.ScreenType,
        val categoryId : String? = null
    ) : ReceivedScheme(scheme)


    data class DoctorHospitalTab(
        override val scheme: String,
        val serviceType: AppServiceType.Type
    ) : ReceivedScheme(scheme)


    data class DoctorHospitalScreen(
        override val scheme: String,
        val serviceType: AppServiceType.Type,
        val screenType : DoctorHospitalViewModel.ScreenType,
        val categoryId : String? = null
    ) : ReceivedScheme(scheme)

}
