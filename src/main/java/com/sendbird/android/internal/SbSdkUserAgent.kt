/*
 * Builds a user-agent query string from the main chat SDK info, the Android platform name, the OS
 * version, any registered extension SDKs and caller-supplied custom pairs. Callers fill
 * extensionSdks and customData before calling toQueryParamFormat, which reads both maps at call
 * time.
 */
package com.sendbird.android.internal

import com.sendbird.android.SendbirdChat
import com.sendbird.android.internal.sb.SendbirdPlatform
import com.sendbird.android.internal.sb.SendbirdProduct
import com.sendbird.android.internal.sb.SendbirdSdkInfo

internal class SbSdkUserAgent {
    val extensionSdks: MutableMap<SendbirdProduct, SendbirdSdkInfo> = mutableMapOf()

    val customData: MutableMap<String, String> = mutableMapOf()

    val mainSdkInfo = SendbirdSdkInfo(
        SendbirdProduct.CHAT,
        SendbirdPlatform.ANDROID,
        SendbirdChat.getSdkVersion()
    )
    val deviceOsPlatform: String = "android"
    val osVersion: String = SendbirdChat.getOsVersion()

    fun toQueryParamFormat(): String {
        val params: MutableList<Pair<String, String>> = mutableListOf(
            "main_sdk_info" to mainSdkInfo.toString(),
            "device_os_platform" to deviceOsPlatform,
            "os_version" to osVersion
        )
        if (extensionSdks.isNotEmpty()) {
            // Added only when at least one extension is registered, as a single comma-joined
            // value.
            params += "extension_sdk_info" to extensionSdks.values.joinToString(",") {
                it.toString()
            }
        }
        // Custom pairs go last and are written verbatim; a key matching a built-in one adds a
        // second pair rather than replacing it.
        params.addAll(customData.toList())
        // Example: "main_sdk_info=<info>&device_os_platform=android&os_version=<ver>".
        return params.joinToString("&") {
            "${it.first}=${it.second}"
        }
    }
}
