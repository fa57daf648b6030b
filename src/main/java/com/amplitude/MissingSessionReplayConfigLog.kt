/*
 * Supplies log text for when remote config lacks session replay settings.
 */
package com.amplitude

internal object MissingSessionReplayConfigLog : Function0<String> {
    override fun invoke(): String = "Missing session replay config in remote config"
}
