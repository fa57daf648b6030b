/*
 * Supplies nickname and identity strings, both defaulting to empty when not overridden.
 */
package com.pritalix.com.core.ui.component.block

interface NicknameGettable {
    fun GetNickname(): String = ""
    fun GetIdentity(): String = ""
}
