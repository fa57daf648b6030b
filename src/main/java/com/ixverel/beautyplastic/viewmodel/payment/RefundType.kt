/*
 * Enumerates the two refund types: EVENT and PREPAYMENT_EVENT.
 */
package com.ixverel.beautyplastic.viewmodel.payment

enum class RefundType { EVENT, PREPAYMENT_EVENT }
