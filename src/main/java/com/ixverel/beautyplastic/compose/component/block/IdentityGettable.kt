package com.ixverel.beautyplastic.compose.component.block

/**
 * NicknameGettable under the name some models list.
 */
interface IdentityGettable : NicknameGettable
