/*
 * Lazy log message reporting an exception raised while updating config from storage.
 */
package com.amplitude

import kotlin.jvm.internal.Lambda

internal class ConfigStorageErrorMessage(val exception:Exception) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "Error updating config from storage: $exception"
    }
}
