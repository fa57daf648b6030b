/*
 * Each host platform maps to its own redirect URL, and a platform can be looked up by its enum
 * name.
 */
package com.melvotra.sdk.data.sdk

import com.melvotra.sdk.domain.utils.Util

enum class Platform(
        val redirectUrl: String
) {
    native_("http://detectchangingwebview/iamport/a"),
    reactnative(Util.getRedirectUrl("rn")),
    flutter(Util.getRedirectUrl("flu")),
    cordova(Util.getRedirectUrl("cor")),
    capacitor(Util.getRedirectUrl("cap")),
    ;

    companion object{
        fun convertPlatform(platformStr: String): Platform?{
            // The name must match exactly, case included; returns null when nothing matches.
            return values().firstOrNull { platformStr == it.name }
        }
    }

}
