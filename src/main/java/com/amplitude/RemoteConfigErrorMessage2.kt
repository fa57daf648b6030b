/*
 * Lazy log message reporting an exception raised while updating config from the remote server.
 */
package com.amplitude

import kotlin.jvm.internal.Lambda

internal class RemoteConfigErrorMessage2(
    val exception:Exception
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return "Error updating config from remote: $exception"
    }
}
