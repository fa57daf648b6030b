/*
 * When invoked, shows the doctor sort-info bottom sheet in the fragment's child fragment manager
 * under a fixed tag.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import com.ixverel.beautyplastic.view.dialog.DoctorSortInfoBottomSheetDialog

internal class DoctorHospitalSortInfoAction(
    private val fragment: DoctorHospitalComposeFragment
) : Function0<Unit> {
    override fun invoke() {
        // A new dialog instance is built on every call.
        DoctorSortInfoBottomSheetDialog()
            .show(fragment.childFragmentManager, "DoctorSortInfoBottomSheetDialog")
    }
}
