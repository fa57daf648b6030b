/*
 * Holds a scheme string until the lambda is invoked, then hands it to the fragment's view model at
 * that moment.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import com.ixverel.beautyplastic.viewmodel.doctor_hospital.DoctorHospitalViewModel

internal class ReceiveSchemeStartedLambda(
    private val fragment: DoctorHospitalComposeFragment,
    private val scheme: String?
) : () -> Unit {

    /**
     * A null view model skips the call.
     */
    override fun invoke() {
        (fragment.viewModel as DoctorHospitalViewModel?)?.receiveScheme(scheme)
    }
}
