/*
 * Holds no state: every member makes one call into FormatUtils and returns what it gets, so all
 * formatting rules and their edge cases live there, and calls can come in any order from any
 * screen. Only two members change an argument first, turning a null list or text into an empty
 * one; the other nullable arguments reach FormatUtils as they are.
 */
package com.ixverel.beautyplastic.utils

/**
 * The string formats under the names most screens call them by; each one is FormatUtils' function
 * of the same job.
 */
object StringUtil {
    fun isNullOrEmpty(value: String?): Boolean = FormatUtils.isNullOrEmpty(value)

    /** 9,999 -> "9,999", 15,000 -> "1.5만", 123,456,789 -> "1억". */
    fun toNumFormat(num: Int): String = FormatUtils.formatKoreanCount(num)

    /** Digit grouping only: 12345 -> "12,345". */
    fun toDefaultNumFormat(num: Int): String = FormatUtils.formatThousands(num)
    /**
     * Long form for amounts beyond Int range, forwarded to the Long overload.
     */
    fun toDefaultNumFormat(num: Long): String = FormatUtils.formatThousands(num)

    /** 12345 -> "12,345원". */
    fun toPriceString(price: Int): String = FormatUtils.formatWonAmount(price)
    /**
     * Long form of toPriceString, for prices beyond Int range.
     */
    fun toPriceString(price: Long): String = FormatUtils.formatWonAmount(price)

    fun toWon(price: Int): String = FormatUtils.formatWon(price)
    fun toWon(price: Long): String = FormatUtils.formatWon(price)

    fun toDiscountVoucherPriceString(price: Int): String = FormatUtils.formatKoreanUnits(price)

    fun toShortPriceString(price: Int): String = FormatUtils.formatCompactCount(price)

    /** The monthly amount of a six-month installment. */
    fun toInstallmentPriceFormat(price: Int): String = FormatUtils.formatMonthlyPrice(price = price)

    /** (100, 99) -> "99+". */
    fun toCountWithPlusMark(count: Int, maxCount: Int): String = FormatUtils.formatCappedCount(count, maxCount)

    /** (10000, 9999) -> "9,999+". */
    fun toNumFormatCountWithPlusMark(count: Int, maxCount: Int): String = FormatUtils.formatCappedThousands(count, maxCount)

    fun makeShowAllText(count: Int): String = FormatUtils.formatCountWithLabel(count)

    /**
     * A null list becomes an empty one before the call, so FormatUtils is never handed null here.
     */
    fun makeCategoryToHashTagStr(categories: List<String>?): String = FormatUtils.toHashtags(categories.orEmpty())

    fun toRatingAvgString(rating: Float): String = FormatUtils.formatTwoDecimals(rating)

    /** The first two '/' segments of a region path. */
    fun toRegionTitle(region: String?): String = FormatUtils.trimRegionPath(region)

    /**
     * Null text is passed on as an empty string.
     */
    fun getPureNumberStr(text: String?): String = FormatUtils.digitsOnly(text.orEmpty())

    fun getVerificationCode(message: String?): String = FormatUtils.extractNumberCode(message)

    fun checkGIF(url: String?): Boolean = FormatUtils.isGifUrl(url)
}
