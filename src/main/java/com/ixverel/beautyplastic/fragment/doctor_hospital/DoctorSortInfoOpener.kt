/*
 * Each call creates a new doctor sort info bottom sheet and shows it on the fragment's child
 * fragment manager under a fixed tag.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import com.ixverel.beautyplastic.view.dialog.DoctorSortInfoBottomSheetDialog

internal class DoctorSortInfoOpener(
    private val fragment: DoctorHospitalComposeFragment,
) : () -> Unit {
    override fun invoke() {
        DoctorSortInfoBottomSheetDialog().show(fragment.childFragmentManager, "DoctorSortInfoBottomSheetDialog")
    }
}
