/*
 * Holds one menu row's text and image strings plus an optional scheme string (null by default),
 * read back only through getters.
 */
package com.ixverel.beautyplastic.activity.mypage

data class ChannelMenuCell(
    private val text: String,
    private val image: String,
    private val scheme: String? = null
) : ChannelMenuItem() {
    fun getTextContent(): String {
        return text
    }

    fun getImageUri(): String {
        return image
    }

    fun getSchemeUri(): String? {
        return scheme
    }
}
