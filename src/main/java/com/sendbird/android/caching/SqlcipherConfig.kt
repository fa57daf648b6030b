package com.sendbird.android.caching

/**
 * Configuration object for Sqlcipher encryption.
 *
 * @property password The password which used to encrypt Sqlcipher database.
 * @property licenseCode License code to activate Sqlcipher.
 */
data class SqlcipherConfig(
    val password: String,
    val licenseCode: String? = null
)
