package com.ixverel.beautyplastic.activity.invite

private val INVITE_KAKAO = "1"
private val INVITE_SMS = "0"

/**
 * Masked to 0..255 so it fits the 16-bit request-code range permission requests accept.
 */
val READ_CONTACTS_PERMISSIONS_REQUEST = InviteActivity::class.hashCode() and 0xff
