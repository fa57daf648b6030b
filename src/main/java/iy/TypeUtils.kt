/*
 * Extension helpers for reading and reshaping types. They read a type alias abbreviation and its
 * expanded type, test for a definitely-not-null wrapper and attach an abbreviation. Both not-null
 * builders try three steps in order: first a DefinitelyNotNullType wrapper, then an intersection
 * rebuilt with its nullable members made not-null, and last simply marking the type not nullable.
 * The intersection step recurses through makeDefinitelyNotNullOrNotNull for each nullable
 * supertype, so nested intersections are handled one level at a time.
 */
package iy

import jy.SimpleTypeCopy
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeUtils

/**
 * Yields null unless the unwrapped type is an AbbreviatedType, and getAbbreviatedExpandedType
 * inherits that null.
 */
fun KotlinType.getAbbreviation(): AbbreviatedType? =
    unwrap() as? AbbreviatedType

fun KotlinType.getAbbreviatedExpandedType(): SimpleType? =
    getAbbreviation()?.expandedType

fun KotlinType.isDefinitelyNotNullType(): Boolean =
    unwrap() is DefinitelyNotNullType

/**
 * Creates unwrapped non-null type for given type
 */
fun UnwrappedType.makeDefinitelyNotNullOrNotNull(useCorrectedNullability: Boolean = false): UnwrappedType =
    DefinitelyNotNullType.makeDefinitelyNotNull(this, useCorrectedNullability)
        ?: getDefinitelyNotNullFromIntersection()
        ?: this.makeNullableAsSpecified(false)


/** Returns a copy whose nullable supertypes are made not-null, or null if none needed it. */
private fun IntersectionTypeConstructor.makeSupertypesDefinitelyNotNull(): IntersectionTypeConstructor? {
    var hasChanges = false
    val newSupertypes = supertypes.map {
        when {
            TypeUtils.isNullableType(it) -> {
                hasChanges = true
                // Recursion here means a nullable supertype that is itself an intersection goes
                // through the same three steps.
                it.unwrap().makeDefinitelyNotNullOrNotNull()
            }
            else -> it
        }
    }
    // Returning null when no member was nullable lets the caller fall through to
    // makeNullableAsSpecified(false).
    if (!hasChanges) return null

    // newAlternative is null when alternativeType is null; otherwise it gets the same treatment as each
    // supertype.
    val newAlternative = alternativeType?.let {
        when {
            TypeUtils.isNullableType(it) -> it.unwrap().makeDefinitelyNotNullOrNotNull()
            else -> it
        }
    }

    // Only the supertypes that were nullable have changed, and the others appear in their original
    // order.
    return IntersectionTypeConstructor(newSupertypes).setAlternative(newAlternative)
}

private fun KotlinType.getDefinitelyNotNullFromIntersection(): SimpleType? {
    // Any type whose constructor is not an intersection skips this step by returning null.
    val intersectionConstructor = constructor as? IntersectionTypeConstructor ?: return null
    val result = intersectionConstructor.makeSupertypesDefinitelyNotNull() ?: return null
    return result.createType()
}

/**
 * Creates simple non-null type for given type
 */
fun SimpleType.makeSimpleDefinitelyNotNullOrNotNull(useCorrectedNullability: Boolean = false): SimpleType =
    DefinitelyNotNullType.makeDefinitelyNotNull(this, useCorrectedNullability)
        ?: getDefinitelyNotNullFromIntersection()
        ?: this.makeNullableAsSpecified(false)


/**
 * Dynamic types are returned as they are and never get an abbreviation wrapper.
 */
fun SimpleType.withAbbreviation(abbreviatedType: SimpleType): SimpleType =
    if (this.isDynamic()) this
    else AbbreviatedType(this, abbreviatedType)

fun SimpleTypeCopy.copyAsNullable(): SimpleTypeCopy = SimpleTypeCopy(
    annotations, constructor, arguments, memberScope, isMarkedNullable, true
)
