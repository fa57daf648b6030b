/*
 * Decides whether two types are structurally equal, working only through the TypeSystemContext
 * abstraction. equalTypes delegates to areEqualTypes, which returns true at once for the same
 * instance. It compares two simple types directly and two flexible types by both their lower and
 * upper bounds. A simple type paired with a flexible one, or anything else, is unequal.
 * areEqualSimpleTypes first rejects on cheap shape checks: argument count, nullable mark,
 * definitely-not-null form and type constructor. It then walks the arguments pairwise, recursing
 * into areEqualTypes for nested types.
 */
package iy

import my.FlexibleTypeMarker
import my.KotlinTypeMarker
import my.SimpleTypeMarker
import my.TypeArgumentMarker
import my.TypeSystemContext

object TypeEqualityChecker {

    private fun areEqualSimpleTypes(context: TypeSystemContext, a: SimpleTypeMarker, b: SimpleTypeMarker): Boolean {
        if (context.argumentsCount(a) != context.argumentsCount(b)) return false
        if (context.isMarkedNullable(a) != context.isMarkedNullable(b)) return false
        if ((context.definitelyNotNullType(a) == null) != (context.definitelyNotNullType(b) == null)) return false
        if (!context.areEqualTypeConstructors(context.typeConstructor(a), context.typeConstructor(b))) return false
        // A true result here skips the argument walk, but a false one is not final, so the
        // arguments are still compared one by one.
        if (context.identicalTypes(a, b)) return true

        val argumentsCount = context.argumentsCount(a)
        for (index in 0..<argumentsCount) {
            val aProjection: TypeArgumentMarker = context.getArgument(a, index)
            val bProjection: TypeArgumentMarker = context.getArgument(b, index)

            // A star and a non-star argument differ, while two stars match without any check of
            // variance or type.
            if (context.isStarProjection(aProjection) != context.isStarProjection(bProjection)) return false

            if (context.isStarProjection(aProjection)) continue

            if (context.getVariance(aProjection) != context.getVariance(bProjection)) return false

            // Nested arguments recurse, so List<Map<K, V>> compares Map<K, V> and then K and V.
            if (!areEqualTypes(context, context.getType(aProjection), context.getType(bProjection))) return false
        }
        return true
    }

    private fun areEqualTypes(context: TypeSystemContext, a: KotlinTypeMarker, b: KotlinTypeMarker): Boolean {
        if (a === b) return true

        val simpleA = context.asSimpleType(a)
        val simpleB = context.asSimpleType(b)

        if (simpleA != null && simpleB != null) {
            return areEqualSimpleTypes(context, simpleA, simpleB)
        }

        val flexibleA: FlexibleTypeMarker? = context.asFlexibleType(a)
        val flexibleB: FlexibleTypeMarker? = context.asFlexibleType(b)

        // Flexible types are equal only when both bounds match, for example a lower bound of
        // String and an upper bound of String?.
        return flexibleA != null && flexibleB != null
                && areEqualSimpleTypes(context, context.lowerBound(flexibleA), context.lowerBound(flexibleB))
                && areEqualSimpleTypes(context, context.upperBound(flexibleA), context.upperBound(flexibleB))
    }

    fun equalTypes(context: TypeSystemContext, a: KotlinTypeMarker, b: KotlinTypeMarker): Boolean = areEqualTypes(context, a, b)


}
