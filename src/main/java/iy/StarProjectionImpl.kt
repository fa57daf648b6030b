/*
 * Represents a star projection as an out-projection of the built-ins' nullable Any type, so `*`
 * behaves like `out Any?`.
 */
package iy

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

class StarProjectionImpl(kotlinBuiltIns: KotlinBuiltIns) : TypeProjectionBase() {
    override val isStarProjection: Boolean
        get() = true

    override val projectionKind: Variance
        get() = Variance.OUT_VARIANCE

    override val type: KotlinType = kotlinBuiltIns.nullableAnyType

    /**
     * The projected type comes only from the built-ins, so refinement has nothing to change and
     * returns this instance.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): TypeProjection = this
}
