/*
 * Singleton lambda that supplies fixed log text for a remote config with no sampling config.
 */
package com.amplitude

internal object MissingSamplingConfigMessage : () -> String {
    override fun invoke(): String {
        return "Missing sampling config in remote config"
    }
}
