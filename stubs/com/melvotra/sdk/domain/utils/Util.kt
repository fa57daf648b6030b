// Stands in for the payment SDK's utilities (renamed vendor payment SDK, not served here).
package com.melvotra.sdk.domain.utils

object Util {
    /** The redirect URL the payment web view watches for, for a platform code such as "rn". */
    @JvmStatic
    fun getRedirectUrl(platformCode: String): String = "http://detectchangingwebview/iamport/$platformCode"
}
