/*
 * Function object that returns a new SHA-256 MessageDigest on each call.
 */
package com.amplitude

import java.security.MessageDigest

internal object Sha256DigestProvider : () -> MessageDigest {
    override fun invoke(): MessageDigest = MessageDigest.getInstance("SHA-256")
}
