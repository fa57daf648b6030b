/*
 * Builds OnsitePaymentViewModel for OnsitePaymentActivity, so that a successful payment closes
 * that activity.
 */
package com.ixverel.beautyplastic.activity.etc

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixverel.beautyplastic.viewmodel.etc.OnsitePaymentViewModel

class OnsiteViewModelInitializer(
    private val paymentType: Int,
    private val activity: OnsitePaymentActivity,
) : (CreationExtras) -> OnsitePaymentViewModel {
    override fun invoke(initializer: CreationExtras): OnsitePaymentViewModel {
        // The CreationExtras argument is not used, and only paymentType and a finish callback
        // reach the view model.
        return OnsitePaymentViewModel(
            paymentType = paymentType,
            onSuccess = {
                activity.finish()
            },
        )
    }
}
