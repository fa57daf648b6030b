/*
 * Resolves a class descriptor by passing it to the ClassResolver held in resolver.
 */
package app.resolve.lazy

import galrania.ClassDescriptor
import descriptors.ResolvedClass
import resolution.ClassResolver

class LazyJavaClassResolver : JavaClassResolver {
    /**
     * Must be assigned before resolve runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var resolver: ClassResolver

    override fun resolve(javaClass: ClassDescriptor): ResolvedClass {
        return resolver.resolveClass(javaClass)
    }
}
