/*
 * Builds annotations for an owner by wrapping it, with the receiving resolver context, in
 * LazyJavaAnnotations.
 */
package app.resolve.lazy

import annotations.Annotations
import galrania.AnnotationsOwner
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations

fun ResolverContext.createLazyAnnotations(annotationsOwner: AnnotationsOwner): Annotations {
    return LazyJavaAnnotations(this, annotationsOwner)
}
