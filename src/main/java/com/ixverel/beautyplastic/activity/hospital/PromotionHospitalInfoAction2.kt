/*
 * Binds one hospital to a click handler, producing a no-argument callback that forwards it.
 */
package com.ixverel.beautyplastic.activity.hospital

import com.ixverel.beautyplastic.model.content.hospital.Hospital

class PromotionHospitalInfoAction2(
    private val onClick: (Hospital) -> Unit,
    private val hospital: Hospital
) : () -> Unit {
    override fun invoke() {
        onClick(hospital)
    }
}
