/*
 * Supplies log text for when remote config lacks privacy settings.
 */
package com.amplitude

internal object MissingPrivacyConfigLog : Function0<String> {
    override fun invoke(): String = "Missing privacy config in remote config"
}
