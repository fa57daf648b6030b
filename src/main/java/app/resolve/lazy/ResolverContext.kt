/*
 * Holds what lazy Java resolution shares: the components object, the type parameter resolver, a
 * type resolver built from this context and that resolver, and a delegate for the default
 * qualifier scope. The module descriptor and source resolver are read through components on every
 * access.
 */
package app.resolve.lazy

import descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeResolver
import qualifiers.DefaultQualifierScope
import sources.JavaSourceResolver

class ResolverContext(
    val components: JsonEncoder,
    val typeParameterResolver: TypeParameterResolver,
    delegateForDefaultTypeQualifiers: Lazy<*>
) {
    private val lazyDefaultQualifiers = delegateForDefaultTypeQualifiers
    /**
     * Built once while the context is constructed, with this context passed in.
     */
    val typeResolver: JavaTypeResolver = JavaTypeResolver(this, typeParameterResolver)

    val delegateForDefaultQualifiers: Lazy<DefaultQualifierScope>
        get() = lazyDefaultQualifiers as Lazy<DefaultQualifierScope>

    /**
     * Each read asks the delegate for its value, so any caching comes from the Lazy itself.
     */
    val defaultQualifierScope: DefaultQualifierScope
        get() = delegateForDefaultQualifiers.value

    val moduleDescriptor: ModuleDescriptor
        get() = components.moduleDescriptor

    val javaSourceResolver: JavaSourceResolver
        get() = components.javaSourceResolver


}
