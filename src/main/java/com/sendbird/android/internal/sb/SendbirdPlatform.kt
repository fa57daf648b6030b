/*
 * Pairs each client platform with its lowercase string value, for example REACT_NATIVE with
 * react-native.
 */
package com.sendbird.android.internal.sb

internal enum class SendbirdPlatform(val value: String) {
    ANDROID("android"),
    IOS("ios"),
    JS("js"),
    UNREAL("unreal"),
    UNITY("unity"),
    REACT_NATIVE("react-native"),
    FLUTTER("flutter")
}
