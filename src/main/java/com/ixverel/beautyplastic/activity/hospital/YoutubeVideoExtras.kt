/*
 * Holds the intent extra key under which the video model travels.
 */
package com.ixverel.beautyplastic.activity.hospital

object YoutubeVideoExtras {
    const val EXTRA_KEY = "extra_youtube_video"
}
