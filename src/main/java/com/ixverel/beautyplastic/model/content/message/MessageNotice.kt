/*
 * Fixed-type notice message; init always sets type to "message.notice". As a data class, its
 * generated equals compares only title and text.
 */
package com.ixverel.beautyplastic.model.content.message

data class MessageNotice(
    @get:JvmName("titleValue") val title: String?,
    @get:JvmName("textValue") val text: String?
) : Message() {

    init {
        type = "message.notice"
    }

    fun getTitle(): String? = title
    fun getText(): String? = text
}
