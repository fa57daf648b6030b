package com.ixverel.beautyplastic.compose.component.block

import com.ixverel.beautyplastic.model.content.etc.ColorTextProperty

/**
 * Every member has a default, so with no overrides the small block renders nothing, because the
 * nickname is empty.
 */
interface NicknameGettable {
    // 유저 닉네임
    fun GetNickname() = ""

    // 유저 Identity
    fun GetIdentity(): ColorTextProperty? = null

    // 유저 Identity
    fun GetIdentityText() = ""
}
