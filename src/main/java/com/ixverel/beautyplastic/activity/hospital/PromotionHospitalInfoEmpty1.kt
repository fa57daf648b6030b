/*
 * Constant no-argument provider that always returns an empty string.
 */
package com.ixverel.beautyplastic.activity.hospital

object PromotionHospitalInfoEmpty1 : () -> String {
    override fun invoke(): String = ""
}
