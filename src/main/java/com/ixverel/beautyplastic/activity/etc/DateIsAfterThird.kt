/*
 * Returns true only when the first date is strictly later; equal dates give false.
 */
package com.ixverel.beautyplastic.activity.etc

import java.util.Date

private object DateIsAfterThird : (Date, Date) -> Boolean {
    override fun invoke(p1: Date, p2: Date): Boolean =
        p1 > p2
}
