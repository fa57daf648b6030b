/*
 * Extension functions that pick or order discount vouchers by minimum purchase amount, discount
 * amount, expiry date and issue date. Two orders recur: sortIssuable puts the lowest purchase
 * threshold first, while the price-based pickers and sortByDiscountAndDate put the largest
 * discount first. In both, a voucher with no expiry date ranks after those that have one.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

private const val ISSUE_METHOD_NEW_JOIN = "new_join"

/**
 * 금액이 낮을수록 높게, 할인금액이 높을수록 높게, 만료기간이 빠를수록 높게, 할당 일자가 새로울수록 높게
 */
fun List<DiscountVoucher>.sortIssuable(): List<DiscountVoucher> = this
    .sortedWith(
        compareBy<DiscountVoucher> { it.minimumPurchaseAmount }
            .thenByDescending { it.discountAmount }
            .thenBy(nullsLast(naturalOrder())) { it.expiryDate }
            .thenByDescending(nullsLast(naturalOrder())) { it.issuedAt }
            .thenBy { it.discountVoucherId }
    )

/**
 * Returns the head of sortIssuable's order, or null for an empty list.
 */
fun List<DiscountVoucher>.firstIssuable(): DiscountVoucher? = this.sortIssuable().firstOrNull()

fun List<DiscountVoucher>.firstAffordable(basePrice: Int?): DiscountVoucher? {
    // A null price gives null. For example, with price 30000, a voucher needing 20000 for 3000 off
    // passes the filter and one needing 50000 for 10000 off does not, so the first is returned.
    val price = basePrice ?: return null

    return this
        .asSequence()
        .filter { price >= it.minimumPurchaseAmount }
        .sortedWith(
            compareByDescending<DiscountVoucher> { it.discountAmount }
                .thenBy(nullsLast(naturalOrder())) { it.expiryDate }
                .thenByDescending { it.minimumPurchaseAmount }
                .thenByDescending(nullsLast(naturalOrder())) { it.issuedAt }
        )
        .firstOrNull()
}

/**
 * The comparison is strict, so a voucher whose discount equals currentDiscountAmount is dropped.
 * The rest are ranked by sortIssuable, so the lowest purchase threshold wins rather than the
 * largest discount.
 */
fun List<DiscountVoucher>.firstWithDiscountAbove(currentDiscountAmount: Int): DiscountVoucher? = this
    .filter { it.discountAmount > currentDiscountAmount }
    .sortIssuable()
    .firstOrNull()

fun List<DiscountVoucher>.firstIssuableWithinPrice(basePrice: Int?): DiscountVoucher? {
    val price = basePrice ?: return null

    return this
        .asSequence()
        .filter { !it.isIssuable }
        .filter { price >= it.minimumPurchaseAmount }
        .sortedWith(
            compareByDescending<DiscountVoucher> { it.discountAmount }
                .thenBy(nullsLast(naturalOrder())) { it.expiryDate }
                .thenByDescending { it.minimumPurchaseAmount }
                .thenByDescending(nullsLast(naturalOrder())) { it.issuedAt }
        )
        .firstOrNull()
}

/**
 * Splits the list into two groups, sorts each by discount descending and puts the first group
 * ahead of the second. With no price, the split is by isIssuable. Otherwise it is by whether
 * minimumPurchaseAmount is at most minimumPrice. The sorts are stable, so vouchers with equal
 * discounts keep their input order.
 */
fun List<DiscountVoucher>.sortForDisplay(minimumPrice: Int?): List<DiscountVoucher> {
    return if (minimumPrice == null) {
        val issuable = this.filter { it.isIssuable }
        val unissuable = this.filter { !it.isIssuable }

        issuable.sortedByDescending { it.discountAmount } +
                unissuable.sortedByDescending { it.discountAmount }
    }
    else {
        val below = this.filter { it.minimumPurchaseAmount <= minimumPrice }
        val above = this.filter { it.minimumPurchaseAmount > minimumPrice }

        below.sortedByDescending { it.discountAmount } +
                above.sortedByDescending { it.discountAmount }
    }
}

/**
 * Uses the same order as firstAffordable but keeps every voucher.
 */
fun List<DiscountVoucher>.sortByDiscountAndDate(): List<DiscountVoucher> = this.sortedWith(
    compareByDescending<DiscountVoucher> { it.discountAmount }
        .thenBy(nullsLast(naturalOrder())) { it.expiryDate }
        .thenByDescending { it.minimumPurchaseAmount }
        .thenByDescending(nullsLast(naturalOrder())) { it.issuedAt }
)
