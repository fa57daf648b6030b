/*
 * Immutable tag text and scheme, readable only through the getters.
 */
package com.ixverel.beautyplastic.model.content.talk

data class HashTag(
    private val text: String,
    private val scheme: String
) {

    fun getScheme() = scheme

    fun getText() = text
}
