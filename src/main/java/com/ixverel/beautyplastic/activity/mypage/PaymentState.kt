/*
 * The states a payment can be in: Idle, or Running and Error, each of which carries a text.
 */
package com.ixverel.beautyplastic.activity.mypage

internal sealed class PaymentState {
    object Idle : PaymentState()
    data class Running(val text: String) : PaymentState()
    data class Error(val text: String) : PaymentState()
}
