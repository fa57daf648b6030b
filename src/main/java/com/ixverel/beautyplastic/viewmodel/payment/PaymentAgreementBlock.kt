/*
 * Supplies the agreement links shown for a payment: the third-party privacy title and the refund
 * policy title, in that order, each paired with the payment's URL.
 */
package com.ixverel.beautyplastic.viewmodel.payment

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import app.resources3.ResourceIds2

class PaymentAgreementBlock(
    private val payment: Payment
) : AgreementBlock {
    override val agreementList: List<Pair<String, String>>
        get() {
            // A missing URL becomes an empty string rather than dropping the row.
            return listOf(
                Global.requireAppContext().getString(ResourceIds2.privacyThirdPartyTitle) to (this.payment.privacy3rdUrl ?: ""),
                Global.requireAppContext().getString(ResourceIds2.refundPolicyTitle) to (this.payment.refundUrl ?: "")
            )
        }
}
