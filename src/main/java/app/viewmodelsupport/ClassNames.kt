package app.viewmodelsupport

import kotlin.reflect.KClass

/**
 * Names a class for messages: its qualified name, or the JVM name for a class that has none.
 */
internal object ClassNames {
    fun className(clazz: KClass<*>): String = clazz.qualifiedName ?: clazz.java.name
}
