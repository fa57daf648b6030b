/*
 * Read-only view of a gateway choice: its checked state, image, display name, gateway code and
 * method name.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.model.ModelGettable

interface PaymentPGGettable : ModelGettable {

    fun isChecked(): Boolean

    fun GetImage(): String

    fun getDisplayName(): String

    fun getPaymentPGCode(): String

    fun getPaymentMethodName(): String
}
