/*
 * Lazy log message used by HttpRequest when reading a response body fails.
 */
package com.amplitude

import kotlin.jvm.internal.Lambda

class ResponseBodyErrorMessage : Lambda<Any>(0), () -> Any {
    public override fun invoke(): Any {
        return "Error: Unable to read response body"
    }
}
