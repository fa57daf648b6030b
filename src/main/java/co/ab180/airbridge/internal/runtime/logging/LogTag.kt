package co.ab180.airbridge.internal.runtime.logging

import co.ab180.airbridge.AirbridgeInterface

/**
 * Returns the tag of the first stack frame, from innermost outward, whose class implements
 * AirbridgeInterface.
 */
internal fun findCallerTag(): String? {
    val stackTrace = Throwable().stackTrace
    for (stackElement in stackTrace) {
        try {
            // Each frame's class is loaded by name; a failure is swallowed so that one unloadable
            // frame does not end the search.
            val interfaceClass = Class.forName(stackElement.className)
            if (AirbridgeInterface::class.java.isAssignableFrom(interfaceClass)) {
                return tagFor(interfaceClass as Class<AirbridgeInterface>)
            }
        } catch (ignore: Throwable) {
        }
    }
    // Null when no frame's class matches.
    return null
}

internal fun <T : AirbridgeInterface> tagFor(interfaceClass: Class<T>): String {
    // The root interface maps to plain Airbridge; a subtype with simple name Foo maps to
    // Airbridge.Foo.
    return if (interfaceClass.name == AirbridgeInterface::class.java.name) {
        "Airbridge"
    } else {
        "Airbridge.${interfaceClass.simpleName}"
    }
}
