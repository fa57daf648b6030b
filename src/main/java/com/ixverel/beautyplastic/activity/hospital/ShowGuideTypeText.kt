/*
 * A singleton function object whose invocation returns an empty string.
 */
package com.ixverel.beautyplastic.activity.hospital

internal object ShowGuideTypeText : () -> String {
    override operator fun invoke(): String = ""
}
