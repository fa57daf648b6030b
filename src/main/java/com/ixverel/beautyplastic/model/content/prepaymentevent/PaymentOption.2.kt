package com.ixverel.beautyplastic.model.content.prepaymentevent

/**
 * True only when more than one unit can be chosen and a positive point minimum is set.
 */
fun PaymentOptionGettable.hasMultipleOptionsWithPoints(): Boolean {
    return (getMaxQuantity() > 1) && (getMinPointAmount() > 0)
}
