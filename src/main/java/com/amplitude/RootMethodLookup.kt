/*
 * Finds getRoot declared on this class itself, not inherited, and makes it accessible; any lookup
 * failure yields null.
 */
package com.amplitude

import java.lang.reflect.Method

@Suppress("TooGenericExceptionCaught")
fun Class<*>.findGetRootMethod(vararg paramTypes: Class<*>): Method? =
    try {
        getDeclaredMethod("getRoot", *paramTypes).apply { isAccessible = true }
    } catch (ignored: Throwable) {
        null
    }
