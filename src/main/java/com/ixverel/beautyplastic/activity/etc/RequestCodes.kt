/*
 * Request code computed on first read and masked into 0 to 255.
 */
package com.ixverel.beautyplastic.activity.etc

object RequestCodes {
    val requestCode: Int by lazy { ChannelTalkWebViewActivity::class.java.hashCode() and 0xFF }
}
