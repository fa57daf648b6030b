package app.viewmodel2

import kotlin.reflect.KClass

/**
 * An entry containing [clazz] mapped to an [initializer].
 *
 * @param clazz that the [initializer] will construct when an instance is requested.
 * @param initializer a function provided [clazz]'s constructor parameters as [CreationExtras], and
 * returns an instance of [clazz].
 */
public class InitializerEntry
/**
 * Internal constructor, so entries can only be created inside this module, such as by
 * addInitializer.
 */
internal constructor(
    public val clazz: KClass<*>,
    public val initializer: (CreationExtras) -> Any,
)
