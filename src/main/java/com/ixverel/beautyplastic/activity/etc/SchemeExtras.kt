/*
 * Intent extra key under which a scheme string is passed.
 */
package com.ixverel.beautyplastic.activity.etc

object SchemeExtras {
    const val EXTRA_SCHEME = "extra_scheme"
}
