/*
 * Marks the doctor search input as invalid when it is left empty. It takes a flag and input pair
 * like the one InputStatePairer builds, and writes straight to the bound layout.
 */
package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.graphics.Color
import android.view.View
import com.ixverel.beautyplastic.databinding.FragmentPrepaymentEventWriteReviewBinding
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput

class DoctorInputErrorShower(
    private val binding: FragmentPrepaymentEventWriteReviewBinding
) : (Pair<Boolean, RoundRectTextInput>) -> Unit {
    override fun invoke(p1: Pair<Boolean, RoundRectTextInput>) {
        // The Boolean half of the pair is ignored, so only the input's own text decides.
        val (_, input) = p1

        // Null or empty text turns the stroke red and shows the error label. Non-empty text leaves
        // both as they are, so ResetSearchInputError has to clear the error.
        if (input.text.isNullOrEmpty()) {
            input.changeStrokeColor(Color.parseColor("#FF5630"))
            binding.errorInputSearchDoctorOfTreatment.visibility = View.VISIBLE
        }
    }
}
