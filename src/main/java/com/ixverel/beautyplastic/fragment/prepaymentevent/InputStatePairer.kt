/*
 * Bundles a flag and an input into the Pair shape that EmptyVisibleInputCheck and
 * DoctorInputErrorShower take.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import com.ixverel.beautyplastic.view.custom.RoundRectTextInput

object InputStatePairer : (Boolean, RoundRectTextInput) -> Pair<Boolean, RoundRectTextInput> {
    override fun invoke(
        p1: Boolean,
        p2: RoundRectTextInput
    ): Pair<Boolean, RoundRectTextInput> = p1 to p2
}
