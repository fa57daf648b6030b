/*
 * Category callback that does nothing with its argument, including null.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.ixverel.beautyplastic.model.content.Category

internal object HospitalSurgeryUpdateCategory : (Category?) -> Unit {
    override fun invoke(category: Category?) {
        // No-op callback.
    }
}
