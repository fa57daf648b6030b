/*
 * Derives one lazily computed integer from the activity class's hash code.
 */
@file:JvmName("ChannelTalkWebViewActivityKt")

package com.ixverel.beautyplastic.activity.etc

val WEB_VIEW_FILE_UPLOAD_REQUEST_CODE by lazy{
    // Masking with 0xff keeps the value between 0 and 255.
    ChannelTalkWebViewActivity::class.java.hashCode().and(0xff)
}
