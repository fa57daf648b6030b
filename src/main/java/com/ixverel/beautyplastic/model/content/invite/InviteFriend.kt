/*
 * Holds one contact for the invite list and passes itself to whatever sendMessageHandler the
 * caller assigns when sendMessage is called.
 */
package com.ixverel.beautyplastic.model.content.invite

import com.ixverel.beautyplastic.model.Model

class InviteFriend(
    @get:JvmName("nameValue") var name: String? = null,
    var originalNumber: String? = null,
    private var invitable: Boolean? = null
) : Model() {

    fun getName(): String? = name
    fun getNumber(): String? = number

    @get:JvmName("numberValue") var number: String? = null

    /**
     * This runs after number's own initializer, so number starts as a copy of originalNumber and
     * can then change separately from it.
     */
    init {
        number = originalNumber
    }

    var sendMessageHandler: ((InviteFriend) -> Unit)? = null

    fun sendMessage() {
        sendMessageHandler?.invoke(this)
    }
}
